/*
 * Base fragment for screens hosted by MainActivity. When attached, it rejects any other host,
 * keeps the host in mActivity and takes the support fragment manager from it. Tracker events are
 * passed on to the host's sendTracker. Back presses are declined by default, and the offline-view
 * hook does nothing unless a subclass overrides it.
 */
package com.welbelia.basic.fun.main.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.basic.pub.view.base.AppBaseViewFragment;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;

public class MainBaseFragment extends AppBaseViewFragment implements GoogleAnalyticsView {
    public static final String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "启动该页的fragment所处的activity必须是继承fragmentActivity";
    protected MainActivity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The type check runs before the cast, so a wrong host fails with the message constant
        // rather than a ClassCastException.
        if (activity instanceof MainActivity) {
            mActivity = (MainActivity) activity;
        } else {
            throw new RuntimeException(WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
        // This runs only after the host check has passed, so mFragmentManager is set together with
        // mActivity.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void showUserOffLineView(String message) {

    }

    @Override
    public void sendTracker(String category, String action, String label, int value) {
        // This depends on onAttach having set mActivity; a call made before the fragment is
        // attached hits a null reference.
        mActivity.sendTracker(category, action, label, value);
    }

    /**
     * 是否处理本fragment的返回事件
     */
    @Override
    public boolean onBackPressed() {
        // Returning false leaves the event to the activity; a subclass returns true to consume it.
        return false;
    }
}
