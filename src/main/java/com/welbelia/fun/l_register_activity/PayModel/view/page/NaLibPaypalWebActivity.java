/*
 * Shows a PayPal checkout page in a web view. The URL comes from an intent extra, put there either
 * by the payment presenter or by start. The toolbar's back arrow goes through the normal back
 * path. A WebViewClient passes SSL errors to the custom web view and logs each URL before default
 * loading.
 */
package com.welbelia.fun.l_register_activity.PayModel.view.page;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welbelia.fun.l_register_activity.PayModel.view.base.NaLibPaymentTitleBarManager;
import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.pub.ActivityBaseActivity;
import com.welbelia.utils.view.CaBaseWebview;
import com.nostra13.universalimageloader.utils.L;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class NaLibPaypalWebActivity extends ActivityBaseActivity {
    private static final String RETURN_URL_TAG = "http://www.baidu.com/";
    private static final String EXTRA_OrderCreateTime = "EXTRA_OrderCreateTime";
    private static final String EXTRA_LanguageMode = "EXTRA_LanguageMode";
    public static final String EXTRA_FailReason = "EXTRA_FailReason";
    public static final String EXTRA_isPaymentSucc = "EXTRA_isPaymentSucc";
    /**
     * The payment presenter uses this value both as the request code and as the result code it
     * checks on return.
     */
    public static final int RESULT_CODE_paypal_result = 1;
    public static final String EXTRA_paypalUrl = "EXTRA_paypalUrl";
    private Locale mLanguageMode;
    private String mPaypalUrl;

    public static void start(Activity activity, String paypalUrl, int requestCode) {
        Intent i = new Intent(activity, NaLibPaypalWebActivity.class);
        i.putExtra(EXTRA_paypalUrl, paypalUrl);
        activity.startActivityForResult(i,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArgs();
        getIntent().getStringExtra(EXTRA_OrderCreateTime);

        setContentView(R.layout.na_lib_payment_activity_paypal);
        dataAction();
        uiAction();
    }

    private void initArgs() {
        mLanguageMode = (Locale) getIntent().getSerializableExtra(EXTRA_LanguageMode);
        // Read as a serializable extra; a String put with putExtra comes back this way as well.
        mPaypalUrl = (String) getIntent().getSerializableExtra(EXTRA_paypalUrl);
    }

    private void uiAction() {
        findViews();
        initView();
    }

    CaBaseWebview mPayWebView;

    Toolbar mToolbar;

    private void findViews() {
        mPayWebView = (CaBaseWebview) findViewById(R.id.wv_payment_activity_paypal);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_payment_title_bar);
    }

    protected void initView() {
        new NaLibPaymentTitleBarManager(this, mToolbar).init()
                .setTitle(R.string.payment_Paypal)
                ;

        // Routes toolbar navigation through onBackPressed, so the toolbar arrow and the system
        // back key leave the page the same way.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mPayWebView.setWebViewClient(new MyWebViewClient());
        L.e(mPaypalUrl);
        try {
            // CaBaseWebview takes a URL object here. A string that does not parse as a URL is
            // swallowed, and nothing is loaded.
            mPayWebView.loadUrl(new URL(mPaypalUrl));
        } catch (MalformedURLException e) {
            // an invalid url leaves the page empty
        }
    }


    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Hands the SslErrorHandler to the custom web view's own handling instead of the
            // default.
            mPayWebView.onReceivedSslError(sslErrorHandler);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            catchReturnUrl(url);
            // Navigation is only logged; returning the default result keeps the web view's normal
            // loading behaviour.
            return super.shouldOverrideUrlLoading(view, url);
        }

        private void catchReturnUrl(String url) {
            L.e(url);

        }
    }

    private void callBack(boolean isPaymentSucc, String failReason) {
        /** 触发监听 */
        Intent intent = new Intent();
        intent.putExtra(EXTRA_isPaymentSucc, isPaymentSucc);
        intent.putExtra(EXTRA_FailReason, failReason);
        setResult(RESULT_CODE_paypal_result, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void dataAction() {
    }

    @Override
    public void onBackPressed() {
        // back navigation leaves this page
        super.onBackPressed();
    }

    private AlertDialog mTimeoutAlertDialog;

}
