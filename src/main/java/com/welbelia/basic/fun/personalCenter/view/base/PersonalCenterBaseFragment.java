/*
 * Base class for personal-center page fragments that ties each page to its PersonalCenterActivity
 * host. On attach a page registers itself as the host's current fragment, so it gets back presses
 * first, and takes the host's support fragment manager. Before its view is built it picks up the
 * host's shared toolbar manager. When its view is destroyed it calls renew on that toolbar, so the
 * next page starts from the default toolbar.
 */
package com.welbelia.basic.fun.personalCenter.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.basic.pub.view.base.AppBaseMvpFragment;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

public abstract class PersonalCenterBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends AppBaseMvpFragment<V, P> {
    protected PersonalCenterActivity mContainerView;

    protected PersonalToolBarManager mTitleBarManager;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Only a PersonalCenterActivity host is set up; under any other activity mContainerView
        // stays null and onCreateView then throws.
        if (activity instanceof PersonalCenterActivity) {
            mContainerView = (PersonalCenterActivity) activity;
            mContainerView.setCurrentFragment(this);

            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
    }

    public PersonalToolBarManager getTitleBarManager() {
        return mTitleBarManager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mTitleBarManager = mContainerView.getToolBarManager();

        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set here and again in onViewCreated so the manager is available before the superclass
        // builds and initialises the view.
        mTitleBarManager = mContainerView.getToolBarManager();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // renew hides the optional toolbar actions this page may have turned on and restores the
        // back icon.
        mTitleBarManager.renew();
    }

    public PersonalCenterActivity getContainerView() {
        return mContainerView;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

}
