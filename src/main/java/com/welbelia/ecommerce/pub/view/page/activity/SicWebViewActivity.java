/*
 * Shows a payment web page in a WebView and tells the caller when it closes. start puts the URL,
 * title, title bar flag and bill id into the intent and returns the RxActivityResult observable,
 * which emits once this activity finishes. onCreate reads these extras to set up the toolbar and
 * load the page. The toolbar arrow and the system back key both go through onBackPressed, which
 * always sets RESULT_OK before finishing.
 */
package com.welbelia.ecommerce.pub.view.page.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welbelia.kwah.solaria.R;

import rx.Observable;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Web payment page (SicPay, web wallets): loads the payment address and returns to the caller
 * when the user closes it. The caller then asks the server whether the bill was paid.
 */
public class SicWebViewActivity extends AppCompatActivity {

    public static final String EXTRA_URL = "EXTRA_URL";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_SHOW_TITLE_BAR = "EXTRA_SHOW_TITLE_BAR";
    public static final String EXTRA_BILL_ID = "EXTRA_BILL_ID";

    /**
     * Every way of closing sets RESULT_OK, so the emitted result only means the page was left and
     * says nothing about whether the bill was paid.
     */
    public static Observable<Result<Activity>> start(Activity activity, String url, String title, boolean showTitleBar, long billId) {
        Intent intent = new Intent(activity, SicWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SHOW_TITLE_BAR, showTitleBar);
        intent.putExtra(EXTRA_BILL_ID, billId);
        return RxActivityResult.on(activity).startIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ec_activity_sic_web_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_ec_activity_sic_web_view);
        TextView titleTv = (TextView) findViewById(R.id.titleTv_ec_activity_sic_web_view);
        WebView webView = (WebView) findViewById(R.id.webView_ec_activity_sic_web_view);
        // The title bar is shown unless the caller passed false; an intent without the extra gets
        // the default, true.
        toolbar.setVisibility(getIntent().getBooleanExtra(EXTRA_SHOW_TITLE_BAR, true) ? View.VISIBLE : View.GONE);
        titleTv.setText(getIntent().getStringExtra(EXTRA_TITLE));
        toolbar.setNavigationIcon(R.drawable.pub_ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A plain WebViewClient keeps links and redirects inside this WebView instead of passing
        // them to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(EXTRA_URL);
        // With no URL the page stays blank but can still be closed, which still returns RESULT_OK.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * The toolbar arrow calls this too, so both exits report the same result.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }
}
