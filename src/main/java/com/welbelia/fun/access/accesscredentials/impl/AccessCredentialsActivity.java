/*
 * Opens the e-card screen and hosts its pages. startAccessCredentialsViewPagerPage first asks a
 * presenter, attached to the calling activity as its view, for the estate's access settings. It
 * hands any control list to AccessModule, then starts this activity whether the request succeeded
 * or failed; a caller that is not such a view skips the request. onCreate builds the title bar
 * manager and adds the tabbed fragment once. Fragments then reach the title bar and an HTML dialog
 * through the ContainerView methods.
 */
package com.welbelia.fun.access.accesscredentials.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welbelia.access.R;
import com.welbelia.access.fun.AccessModule;
import com.welbelia.access.other.model.OtherServerInterface;
import com.welbelia.access.other.model.bean.AccessSettingsInfoBean;
import com.welbelia.access.other.presenter.GetAccessSettingsInfoPresenter;
import com.welbelia.access.other.view.inter.GetAccessSettingsInfoView;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragment;
import com.welbelia.accessImpl.accessCredentials.view.page.AccessCredentialsViewPagerFragment;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.utils.resource.SysRes;

/**
 * Hosts the access credential pages (the e-card): a title bar with log and info buttons above one
 * container, in which the tabbed page is shown.
 */
public class AccessCredentialsActivity extends AppBaseActivity implements AccessCredentialsBaseFragment.ContainerView {

    /**
     * Created in onCreate and handed to fragments by getAccessCredentialsToolBarView, so it is
     * null before onCreate runs.
     */
    private AccessCredentialsToolBarManager mToolBarManager;

    /**
     * The pages shown depend on the access settings of the estate, so they are fetched first,
     * through the calling page, and handed to AccessModule. The e-card opens either way; without
     * settings it keeps the pages already switched on.
     */
    public static void startAccessCredentialsViewPagerPage(Activity activity, final Context context) {
        // Only an activity that implements GetAccessSettingsInfoView can serve as the presenter's
        // view; any other caller opens the e-card at once with the settings AccessModule already
        // holds.
        if (!(activity instanceof GetAccessSettingsInfoView)) {
            start(context);
            return;
        }
        final GetAccessSettingsInfoPresenter presenter = new GetAccessSettingsInfoPresenter();
        presenter.attachView((GetAccessSettingsInfoView) activity);
        presenter.GetAccessSettingsInfo(new GetAccessSettingsInfoPresenter.Listenner() {
            @Override
            public void showGetAccessSettingsInfoSuccUi(OtherServerInterface.GetAccessSettingsInfoArg lArg, AccessSettingsInfoBean result) {
                // Detached before starting, in the same way as in the fail branch, so the
                // presenter is released on either outcome.
                presenter.detachView(false);
                // A null list leaves the earlier page setting in AccessModule unchanged rather
                // than clearing it.
                if (result.getAccessControlList() != null) {
                    AccessModule.getInstance().setShowPageListStr(result.getAccessControlList());
                }
                start(context);
            }

            @Override
            public void showGetAccessSettingsInfoFailUi(OtherServerInterface.GetAccessSettingsInfoArg lArg) {
                presenter.detachView(false);
                start(context);
            }
        });
    }

    private static void start(Context context) {
        Intent intent = new Intent(context, AccessCredentialsActivity.class);
        // A context that is not an activity, such as the application context, has no task to join,
        // so Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accesscredentials_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_accesscredentials_activity_main);
        mToolBarManager = new AccessCredentialsToolBarManager(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Only on a fresh start: after recreation the fragment manager restores the fragment it
        // already had, and adding it again would put a second copy in the container.
        if (savedInstanceState == null) {
            FrameLayout containerFl = (FrameLayout) findViewById(R.id.containerFl_accesscredentials_activity_main);
            new AccessCredentialsViewPagerFragment.Builder(this).add2View(containerFl, getSupportFragmentManager());
        }
    }

    @Override
    public AccessCredentialsBaseFragment.TitleBar getAccessCredentialsToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void openHtmlContent(String html, String title) {
        // A null html shows an empty message instead of passing null to Html.fromHtml. The OK
        // button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(html == null ? "" : Html.fromHtml(html))
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * The title bar of the e-card: a title and two buttons, both hidden until a page turns them on.
     */
    private static class AccessCredentialsToolBarManager implements AccessCredentialsBaseFragment.TitleBar {
        private final TextView mTitleTv;
        private final View mLogBtn;
        private final View mInfoBtn;

        /**
         * Both buttons start hidden, so a page that never calls showLog or showInfo shows only the
         * title.
         */
        AccessCredentialsToolBarManager(Toolbar toolbar) {
            toolbar.setNavigationIcon(R.drawable.pub_ic_back);
            mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_accesscredentials_activity_main);
            mLogBtn = toolbar.findViewById(R.id.logBtn_accesscredentials_activity_main);
            mInfoBtn = toolbar.findViewById(R.id.infoBtn_accesscredentials_activity_main);
            SysRes.setVisibleOrGone(mLogBtn, false);
            SysRes.setVisibleOrGone(mInfoBtn, false);
        }

        @Override
        public AccessCredentialsBaseFragment.TitleBar setTitle(int titleResId) {
            // Each setter returns this so a fragment can chain calls, e.g.
            // setTitle(id).showLog(true).clickLog(listener).
            mTitleTv.setText(titleResId);
            return this;
        }

        @Override
        public AccessCredentialsBaseFragment.TitleBar showLog(boolean isShow) {
            SysRes.setVisibleOrGone(mLogBtn, isShow);
            return this;
        }

        @Override
        public AccessCredentialsBaseFragment.TitleBar clickLog(View.OnClickListener listener) {
            mLogBtn.setOnClickListener(listener);
            return this;
        }

        @Override
        public AccessCredentialsBaseFragment.TitleBar showInfo(boolean isShow) {
            SysRes.setVisibleOrGone(mInfoBtn, isShow);
            return this;
        }

        @Override
        public AccessCredentialsBaseFragment.TitleBar clickInfo(View.OnClickListener listener) {
            mInfoBtn.setOnClickListener(listener);
            return this;
        }
    }
}
