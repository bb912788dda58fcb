/*
 * Draws one small round dot per carousel page in a centred horizontal row and marks the current
 * page's dot. setCount rebuilds the dots and then highlights the first one; setCurrent, which the
 * pager calls on every page change, repaints each dot.
 */
package com.welbelia.utils.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page of an {@link ImageCarouselViewPager}; the dot of the current page
 * is solid white, the others half transparent.
 */
public class ImageCarouselIndicator extends LinearLayout {

    private static final int DOT_DP = 6;
    private static final int GAP_DP = 4;

    public ImageCarouselIndicator(Context context) {
        super(context);
        init();
    }

    public ImageCarouselIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    void setCount(int count) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        // Sizes are truncated to whole pixels: at density 1.5 a dot is 9 px and the gap 6 px,
        // split as 3 px on each side, so neighbouring dots end up 6 px apart.
        int size = (int) (DOT_DP * density);
        int gap = (int) (GAP_DP * density);
        // A single page needs no indicator.
        if (count <= 1) {
            // The old dots were already removed, so with zero or one page the row stays empty.
            return;
        }
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = gap / 2;
            lp.rightMargin = gap / 2;
            addView(dot, lp);
        }
        setCurrent(0);
    }

    /**
     * A position outside 0..count-1 leaves every dot dim.
     */
    void setCurrent(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? Color.WHITE : Color.argb(0x80, 0xFF, 0xFF, 0xFF));
            getChildAt(i).setBackground(shape);
        }
    }
}
