/*
 * A NestedScrollView that calls an optional BottomListener whenever a scroll change leaves the
 * bottom edge of its last child exactly level with the bottom of the visible area.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

public class CustomNestedScrollView extends NestedScrollView {


    /**
     * Stays null until setBottomListener is called; while it is null, reaching the bottom notifies
     * no one.
     */
    private BottomListener mBottomListener;




    public CustomNestedScrollView(Context context) {
        super(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CustomNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }




    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The last child is taken as the scrolled content. The check needs exact equality: with a
        // content bottom of 2000, a view height of 800 and scrollY 1200, 2000 - (800 + 1200) = 0,
        // so the listener fires. A position one pixel short does not fire it.
        View contentView = getChildAt(getChildCount() - 1);
        // 当底部与屏幕一样, 滑动事件停止, 即到达底部
        if (contentView.getBottom() - (getHeight() + getScrollY()) == 0) {
            if(mBottomListener != null) {
                mBottomListener.onReachEnd();
            }
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setBottomListener(BottomListener bottomListener){
        this.mBottomListener = bottomListener;
    }


    public interface BottomListener{
        void onReachEnd();
    }
}
