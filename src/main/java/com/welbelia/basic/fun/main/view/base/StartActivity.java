/*
 * Launch screen that first drops a duplicate launcher start, then shows a full-screen layout and,
 * after two seconds, routes either to the disclaimer flow or to MainActivity, finishing itself in
 * both cases. While it waits, it asks the presenter to refresh the current user, stores the screen
 * resolution in AppApplication and uploads a visit record. onDestroy cancels the delayed routing
 * if it has not yet run.
 */
package com.welbelia.basic.fun.main.view.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.welbelia.InboxModule.presenter.InboxFunction;
import com.welbelia.basic.AppApplication;
import com.welbelia.basic.fun.login.view.base.LoginActivity;
import com.welbelia.basic.pc_hk.inter.UpdateUserInfoView;
import com.welbelia.basic.pc_hk.presenter.UpdateUserInfoPresenter;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.kwah.solaria.R;

public class StartActivity extends AppBaseActivity implements UpdateUserInfoView{

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If this activity is not its task's root and was started by a launcher MAIN intent, the
        // app is already running, so it finishes at once instead of stacking a second start flow.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        setContentView(R.layout.main_activity_start);
        final AppConfiguration appConfiguration = AppConfiguration.getInstance();
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Either the first-warning flag or a logged-out state sends the user to the
                // disclaimer; only a logged-in user past the warning goes straight to
                // MainActivity.
                if (appConfiguration.isFirstWarning() || !AppConfiguration.getInstance().ifIsLogin()) {
                    LoginActivity.startUserDisclaimer(getContext());
                    finish();
                } else {
                    MainActivity.start(StartActivity.this);
                    finish();
                }
            }
        }, 2000);
        //更新用户数据
        UpdateUserInfoPresenter updateUserInfoPresenter = new UpdateUserInfoPresenter();
        // The view is attached before the update request is made.
        updateUserInfoPresenter.attachView(this);
        updateUserInfoPresenter.updateCurrentUserInfoV3();

        getScreenResolution();
        AppApplication.uploadVisitRecord(this);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Passing null removes every pending callback, so the routing Runnable cannot start an
            // activity after this one has been destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void doAfterGetUserInfo(String lang) {

    }

    private void getScreenResolution() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a 1080 by 1920 display gives "1080X1920".
        AppApplication.mResolution = dm.widthPixels + "X" + dm.heightPixels;
    }

    private void updateInboxAll(){
        InboxFunction inboxFunction = new InboxFunction();
        inboxFunction.updateInboxAll();
    }
}
