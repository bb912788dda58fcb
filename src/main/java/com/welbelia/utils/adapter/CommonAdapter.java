/*
 * Adapts a list of items to rows that share one layout. getView gets a row holder from
 * ViewHolder.get, which reuses the recycled row when its tag holds a holder for this layout and
 * otherwise inflates a new one, then passes the holder and the item to the subclass's convert and
 * returns the row.
 */
package com.welbelia.utils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

/**
 * An ArrayAdapter whose rows all use one layout; subclasses fill a row in convert().
 */
public abstract class CommonAdapter<T> extends ArrayAdapter<T> {

    protected final Context mContext;
    protected final LayoutInflater mInflater;
    private final int mLayoutId;

    public CommonAdapter(Context context, int layoutId) {
        super(context, layoutId);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, mInflater, convertView, parent, mLayoutId, position);
        // convert runs for recycled rows too, so it must set every child view it uses or the
        // values of an earlier item stay visible.
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    protected abstract void convert(ViewHolder viewHolder, T item);
}
