/*
 * Base for fragments hosted by ContactUsActivity: it keeps the host and its support fragment
 * manager, borrows the activity's shared toolbar manager, and renews that manager when its view is
 * destroyed.
 */
package com.welbelia.basic.fun.contactUs.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.basic.pub.view.base.AppBaseViewFragment;
import com.welbelia.basic.pub.view.base.PubToolBarManager;

public class ContactUsBaseFragment extends AppBaseViewFragment {
    protected ContactUsActivity mActivity;
    protected PubToolBarManager mToolBarManager;

@Override
public void onAttach(Activity activity) {
    super.onAttach(activity);
    // mActivity stays null under any other host, and the view callbacks below dereference it, so
    // subclasses need a ContactUsActivity host.
    if (activity instanceof ContactUsActivity) {
        mActivity = (ContactUsActivity) activity;
        // mFragmentManager is inherited from AppBaseViewFragment.
        mFragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
    }
}


@Override
public void onViewCreated(View view, Bundle savedInstanceState) {
    mToolBarManager = mActivity.getToolBarManager();
    super.onViewCreated(view, savedInstanceState);
}


@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mToolBarManager = mActivity.getToolBarManager();
    return super.onCreateView(inflater, container, savedInstanceState);
}


@Override
public void onDestroyView(){
    super.onDestroyView();
    // renew acts on the manager shared with the activity, once for each view destruction.
    mToolBarManager.renew();
}
}
