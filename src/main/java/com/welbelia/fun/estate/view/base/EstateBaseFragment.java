/*
 * Gives estate pages shared access to their hosting activity. On attach it keeps the activity and
 * takes its support fragment manager. It also wraps the activity's toolbar in an initialized
 * PubToolBarManager, which is reached through getToolBarManager. The hosting activity must be a
 * FragmentActivity.
 */
package com.welbelia.fun.estate.view.base;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.basic.pub.view.base.PubToolBarManager;
import com.welbelia.kwah.solaria.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 * Base of the estate pages: the hosting activity's toolbar (id toolbar_pub_title_bar) as the
 * page's title bar.
 */
public abstract class EstateBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P> {

    protected Activity mActivity;
    protected PubToolBarManager mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // mFragmentManager is inherited; the cast throws ClassCastException if the host is a plain
        // Activity.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        // Looked up in the activity, because the fragment's own view is not created yet when
        // onAttach runs.
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar_pub_title_bar);
        mToolBarManager = new PubToolBarManager(activity, toolbar).init();
    }

    public PubToolBarManager getToolBarManager() {
        return mToolBarManager;
    }
}
