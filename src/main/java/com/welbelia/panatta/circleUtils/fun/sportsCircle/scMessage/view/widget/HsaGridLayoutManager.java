/*
 * Measures a RecyclerView grid to fit its items when the parent does not fix its size, by
 * measuring adapter items through the recycler. onMeasure calls measureScrapChild for every
 * position. Each call writes the item's size plus margins into the shared mMeasuredDimension
 * buffer, and onMeasure then reads that buffer to build the width and the summed row height. An
 * EXACTLY measure spec still overrides the computed size on that axis.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class HsaGridLayoutManager extends GridLayoutManager {

    /**
     * Copied once from the constructor argument. In vertical mode it decides which positions start
     * a new row.
     */
    private int mSpanCount;


    public HsaGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        mSpanCount = spanCount;
    }


    /**
     * Builds the grid with the given orientation and never reverses the layout.
     */
    @Deprecated
    public HsaGridLayoutManager(Context context, int spanCount, int orientation) {
        super(context, spanCount, orientation, false);
        mSpanCount = spanCount;
    }



    /**
     * Shared scratch buffer holding width in [0] and height in [1], both with margins added. It is
     * reused for every item, so a failed measure leaves the previous item's values in place.
     */
    private int[] mMeasuredDimension = new int[2];

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;

        // Vertical example: with a span count of 3 and seven items each 100 tall, position 0 sets
        // the height to 100, and positions 3 and 6 each add 100. The result is 300, one height for
        // each of the three rows. Only the first item of each row counts, so taller items
        // elsewhere in a row are ignored.
        for (int i = 0; i < getItemCount(); i++) {

            try {
                measureScrapChild(recycler, i,
                        View.MeasureSpec.makeMeasureSpec(widthSize, widthMode),
                        View.MeasureSpec.makeMeasureSpec(heightSize, heightMode),
                        mMeasuredDimension);
            } catch (IndexOutOfBoundsException ie) {
                ie.printStackTrace();
            }

            // Horizontal mode overwrites the width with each item, so the last item's width wins,
            // while the height comes from item 0.
            if(getOrientation() == HORIZONTAL) {
                width = mMeasuredDimension[0];
                if (i == 0) {
                    height = mMeasuredDimension[1];
                }
            } else {
                if (i == 0) {
                    height = mMeasuredDimension[1];
                } else if (i % mSpanCount == 0) {
                    height = height + mMeasuredDimension[1];
                }
                if (i == 0) {
                    width = mMeasuredDimension[0];
                }
            }
        }

        // An EXACTLY spec wins; otherwise the computed width and summed row height are used.
        setMeasuredDimension(widthMode == View.MeasureSpec.EXACTLY ? widthSize : width,
                heightMode == View.MeasureSpec.EXACTLY ? heightSize : height);

    }

    /**
     * Derives each child spec from the parent spec minus this manager's padding and the item's
     * layout size, measures the view, and records its size plus margins. A position at or past the
     * item count leaves the buffer untouched.
     */
    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        if (position < getItemCount()) {
            try {
                View view = recycler.getViewForPosition(position);
                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    // Hands the measured view back to the recycler so that measuring does not keep
                    // views that layout will need again.
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Delegates unchanged to GridLayoutManager.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public boolean canScrollVertically() {
        // Reports vertical scrolling only for a vertical orientation, whatever the content size.
        return super.canScrollVertically();
    }
}
