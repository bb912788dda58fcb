package com.welbelia.utils.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The row holder of a list adapter: it inflates the row once, keeps itself as the row's tag and
 * caches the child views looked up by id, so a recycled row skips findViewById.
 */
public class ViewHolder {

    private final Context mContext;
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final int mLayoutId;

    private ViewHolder(Context context, LayoutInflater inflater, ViewGroup parent, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
        mConvertView = inflater.inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * Reuses convertView's holder when it was made for the same layout, else inflates a new row.
     */
    public static ViewHolder get(Context context, LayoutInflater inflater, View convertView, ViewGroup parent,
                                 int layoutId, int position) {
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder.mLayoutId == layoutId) {
                return holder;
            }
        }
        return new ViewHolder(context, inflater, parent, layoutId);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /** Sets the text from a string resource. */
    public ViewHolder setText(int viewId, int stringResId) {
        TextView tv = getView(viewId);
        tv.setText(mContext.getString(stringResId));
        return this;
    }

    public ViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }
}
