/*
 * Entry page for a pushed message or for a route. onCreate either hands the route to the app-page
 * starter, or builds a PushMsgPresenter that dispatches the message by class back to the show
 * callbacks here. A message of another class is fetched by id through a second presenter from
 * pc_hk; its results fill the text view and mark the page as showing text. Two flags decide
 * closing: onResume finishes the page on every resume after the first, unless text is shown. Both
 * presenters are detached in onDestroy.
 */
package com.welbelia.basic.fun.pushMsg.view.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.welbelia.basic.R;
import com.welbelia.basic.fun.pushMsg.model.bean.PushMsgBean;
import com.welbelia.basic.fun.pushMsg.presenter.PushMsgPresenter;
import com.welbelia.basic.fun.pushMsg.view.inter.PushMsgView;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.fun.oldAnnounce.AnnounceActivity;

/**
 * Opens what a push message (or a route handed to the app) points to. The page shows a pushed message's text;
 * for a route it shows the route and closes when the user comes back to it from the opened page.
 */
public class AppPushMsgActivity extends AppBaseActivity implements PushMsgView,
        com.welbelia.basic.pc_hk.view.inter.PushMsgView {
    /**
     * Intent keys: start(Context, PushMsgBean) fills EXTRA_PushMsgBean, start(Context, String)
     * fills EXTRA_Route, and onCreate reads both.
     */
    public static final String EXTRA_PushMsgBean = "EXTRA_PushMsgBean";
    public static final String EXTRA_Route = "EXTRA_Route";

    /**
     * Built only when the intent carries a message bean and no non-empty route.
     */
    private PushMsgPresenter mPushMsgPresenter;
    /**
     * Created by showPushMsgByIdUi to fetch a message by its id; its results arrive through the
     * pc_hk PushMsgView methods implemented here.
     */
    private com.welbelia.basic.pc_hk.presenter.PushMsgPresenter mGetPushMsgPresenter;
    /**
     * Stays false until the first onResume has run.
     */
    private boolean mHasResumed;
    /**
     * Set once a fetched text or the not-found text is on screen; the page then stays open on
     * later resumes so the user can read it.
     */
    private boolean mShowsMsgText;

    public static void start(Context context, PushMsgBean pushMsgBean) {
        Intent intent = new Intent(context, AppPushMsgActivity.class).putExtra(EXTRA_PushMsgBean, pushMsgBean);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * @param route an app-page address or a web address
     */
    public static void start(Context context, String route) {
        Intent intent = new Intent(context, AppPushMsgActivity.class).putExtra(EXTRA_Route, route);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_msg_activity_main);
        TextView contentTv = (TextView) findViewById(R.id.contentTv_push_msg_activity_main);

        String route = getIntent().getStringExtra(EXTRA_Route);
        PushMsgBean pushMsgBean = (PushMsgBean) getIntent().getSerializableExtra(EXTRA_PushMsgBean);
        // A non-empty route wins when both extras are present; with neither, the page only shows
        // its layout.
        if (!TextUtils.isEmpty(route)) {
            // The route text stays on this page while the target page opens.
            contentTv.setText(route);
            getAppPageStarterPresenter().startAppPage(route, "push");
        } else if (pushMsgBean != null) {
            mPushMsgPresenter = new PushMsgPresenter(pushMsgBean);
            // Attached before handling starts, because startHandling4InboxMsg returns at once when
            // no view is attached.
            mPushMsgPresenter.attachView(this);
            mPushMsgPresenter.startHandling4InboxMsg();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows the opening of the page; the next one is the user coming back.
        if (mHasResumed && !mShowsMsgText) {
            finish();
        }
        // Set after the check, so the first resume, which follows the page's opening, never
        // finishes it.
        mHasResumed = true;
    }

    @Override
    protected void onDestroy() {
        // Either presenter may be null: onCreate builds mPushMsgPresenter only for a message bean,
        // and mGetPushMsgPresenter exists only after showPushMsgByIdUi.
        if (mPushMsgPresenter != null) {
            mPushMsgPresenter.detachView(false);
        }
        if (mGetPushMsgPresenter != null) {
            mGetPushMsgPresenter.detachView(false);
        }
        super.onDestroy();
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void showAnnounceUi(String announceId) {
        // Without a login the page shows a prompt and opens nothing.
        if (!AppConfiguration.getInstance().ifIsLogin()) {
            showInfo(getString(R.string.login_please_login));
            return;
        }
        // An id that does not parse as a number opens nothing; only the stack trace is printed.
        try {
            AnnounceActivity.startDetail(this, "Push", Long.parseLong(announceId));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPushMsgByIdUi(String msgId) {
        try {
            // A null or non-numeric id, such as "abc", throws NumberFormatException and shows the
            // not-found text instead of a fetch.
            mGetPushMsgPresenter = new com.welbelia.basic.pc_hk.presenter.PushMsgPresenter(Long.parseLong(msgId));
        } catch (NumberFormatException e) {
            showEmptyPushMsgUi();
            return;
        }
        mGetPushMsgPresenter.attachView(this);
        // Attached before the fetch starts, so its results have a view to reach.
        mGetPushMsgPresenter.startGetPushMsg();
    }

    @Override
    public void showPushMsgUi(String msgContent) {
        // Marking text as shown keeps onResume from closing the page.
        mShowsMsgText = true;
        ((TextView) findViewById(R.id.contentTv_push_msg_activity_main)).setText(msgContent);
    }

    @Override
    public void showEmptyPushMsgUi() {
        mShowsMsgText = true;
        ((TextView) findViewById(R.id.contentTv_push_msg_activity_main)).setText(R.string.shell_push_msg_not_found);
    }

    @Override
    public void showHoaRecordListUi() {
        // The list, result and turned-down cases all open the same handover home page; the result
        // arguments are not read here.
        startHandoverHomePage(getAppPageStarterPresenter());
    }

    @Override
    public void showHoaResultUi(int recordResult, String propertyName, String hoaRecordId) {
        startHandoverHomePage(getAppPageStarterPresenter());
    }

    @Override
    public void showHoaDepressUi(int recordResult, String propertyName, String hoaRecordId) {
        startHandoverHomePage(getAppPageStarterPresenter());
    }
}
