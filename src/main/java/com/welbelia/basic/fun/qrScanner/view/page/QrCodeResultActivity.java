/*
 * Screen that receives a scanned code through its intent, hands it to the presenter for a server
 * check, and closes itself on either outcome. startQrScanner opens the scanner and launches this
 * screen with each scanned string, and start stores that string under the QRCODE extra. On success
 * the returned page URL is opened through the presenter's page starter before the screen finishes.
 * showQrDialog shows a text in a dialog whose confirm button or cancel also finishes the screen.
 */
package com.welbelia.basic.fun.qrScanner.view.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.welbelia.basic.fun.qrScanner.model.QrCodeServerInterface;
import com.welbelia.basic.fun.qrScanner.model.bean.ResultBean;
import com.welbelia.basic.fun.qrScanner.presenter.QrCodeResultPresenter;
import com.welbelia.basic.fun.qrScanner.view.inter.QrCodeResultView;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.utils.qrscanner.QrScanner;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 描述：二维码扫描
 */
public class QrCodeResultActivity extends AppBaseActivity implements QrCodeResultView {

    public static final String MERCHANT_BEAN = "MERCHANT_BEAN";

    /**
     * Intent extra key under which start stores the scanned code and onCreate reads it back.
     */
    public final static String QRCODE = "qrcode";
    private String mResultString;
    private User mUser;
    private UserBean mUserBean;
    private Subscription mSubscription;
    private QrCodeResultPresenter mQrCodeResultPresenter;

    @SuppressWarnings({"CheckResult", "Guava"})
    public static void startQrScanner(Activity activity) {
        QrScanner.start(activity, false)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Each string the scanner emits opens this screen with it; the error
                        // handler does nothing, so a scanner error opens nothing.
                        QrCodeResultActivity.start(activity, s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

    }

    public static void start(Context context, String qrcode) {
        Intent starter = new Intent(context, QrCodeResultActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra(QRCODE, qrcode);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mQrCodeResultPresenter = new QrCodeResultPresenter();
        // The presenter must be attached before scan is called, because scan returns at once when
        // no view is attached.
        mQrCodeResultPresenter.attachView(this);
        setContentView(com.welbelia.fun.ciccoin.R.layout.home_activity_qrcode_result);
        // A missing extra yields null, which is passed on to the presenter unchanged.
        mResultString = getIntent().getStringExtra(QRCODE);
        mQrCodeResultPresenter.scan(mResultString);
    }

    private void onResultHandler() {
        if (TextUtils.isEmpty(mResultString)) {
            showQrDialog("无效二维码");
            return;
        }
        getQRCodeScanningInfo1();
    }

    /**
     * 以对话框显示二维码内容
     */
    private void getQRCodeScanningInfo1() {
        showQrDialog(mResultString);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // Detaching also cancels the presenter's running check and detaches its page starter.
        mQrCodeResultPresenter.detachView(false);
    }


    public void showQrDialog(String result) {
        new AlertDialog.Builder(QrCodeResultActivity.this)
                .setTitle(result)
                .setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }


    @Override
    public void showCheckQrCodeSuccUi(QrCodeServerInterface.CheckQrCodeArg mCheckQrCodeArg, ResultBean resultBean) {
//        根据 resultBean 的 FileUrl 跳转
        String appPageUrlString = resultBean.getFileUrl();
        // The server's FileUrl is the app page address to open, and the screen finishes right
        // after starting it.
        mQrCodeResultPresenter.getAppPageStarterPresenter().startAppPage(appPageUrlString);
        finish();
    }

    @Override
    public void showCheckQrCodeFailUi(QrCodeServerInterface.CheckQrCodeArg mCheckQrCodeArg) {
        // The presenter has already shown any message, so failure only closes the screen.
        finish();
    }

    @Override
    public void go2LoginThenBack() {

    }
}
