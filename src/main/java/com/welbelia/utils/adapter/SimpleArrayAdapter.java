/*
 * Adapts items for a spinner with two layouts: getView builds the closed spinner's view from one
 * layout, and getDropDownView builds each drop-down row from the other. Both get a holder from
 * ViewHolder.get and pass it, the item and its position to the matching abstract method, so a
 * subclass fills each layout separately.
 */
package com.welbelia.utils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

/**
 * An ArrayAdapter for spinners: one layout for the selected item, another for the rows of the
 * drop-down list; subclasses fill them in convert() and convert4DropDown().
 */
public abstract class SimpleArrayAdapter<T> extends ArrayAdapter<T> {

    protected final Context mContext;
    private final LayoutInflater mInflater;
    private final int mLayoutId;
    private final int mDropDownLayoutId;

    public SimpleArrayAdapter(Context context, int layoutId, int dropDownLayoutId) {
        super(context, layoutId);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        mDropDownLayoutId = dropDownLayoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, mInflater, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // ViewHolder.get compares the holder's layout id. A recycled view inflated from the other
        // layout is therefore not reused but replaced by a new inflation, so the two kinds of view
        // never mix.
        ViewHolder holder = ViewHolder.get(mContext, mInflater, convertView, parent, mDropDownLayoutId, position);
        convert4DropDown(holder, getItem(position), position);
        return holder.getConvertView();
    }

    protected abstract void convert(ViewHolder holder, T data, int position);

    /**
     * Like convert, this runs for recycled rows as well, so it must set every child view it shows.
     */
    protected abstract void convert4DropDown(ViewHolder holder, T data, int position);
}
