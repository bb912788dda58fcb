/*
 * Shows either a web URL or an HTML string in an AppPageWebview, with an optional title bar. Every
 * start overload ends in the five-argument start, which packs the URL, HTML, title and title-bar
 * flag into the Intent. onCreate reads them back, prefers the URL when both are set, and sends
 * links that ask for an app page to AppPageStarterPresenter, which is attached here and detached
 * in onDestroy. When no title was passed, each finished page's own title supplies the toolbar text
 * and icon. Back walks the web history before closing.
 */
package com.welbelia.basic.pub.view.page.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.view.base.AppBaseActivity;
import com.welbelia.basic.pub.view.base.PubToolBarManager;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.appPage.view.widget.AppPageWebview;
import com.welbelia.utils.view.CaBaseWebview;

public class WebViewActivity extends AppBaseActivity {

    public static final String GOOGLE_DRIVE_PREFIX = "http://docs.google.com/gview?embedded=true&url=";
    public static final String INTENT_GET_WEB_URL = "com.welbelia.cic_hp.intent.get_web_url";
    public static final String INTENT_GET_HTML_CONTENT = "INTENT_GET_HTML_CONTENT";
    public static final String INTENT_GET_TITLE = "INTENT_GET_TITLE";
    public static final String INTENT_IF_SHOW_TITLE_BAR = "com.welbelia.cic_hp.intent.if_show_title_bar";

    private AppPageWebview mWebView;
    private String mCurrentUrl;
    private AppPageStarterPresenter mAppPageStarterPresenter;
    PubToolBarManager mToolBarManager;

    /**
     * Passes an empty title rather than null, so the toolbar title stays visible and blank until
     * the first page finishes and supplies its own.
     */
    public static void start(Context context, String url) {
        start(context, url, null, "", true);
    }

    public static void start(Context context, String url, boolean ifShowTitleBar) {
        start(context, url, null, "", ifShowTitleBar);
    }

    public static void start4htmlContent(Context context, String htmlContent, String title) {
        start(context, null, htmlContent, title, true);
    }

    public static void start(Context context, String url, String htmlContent, String title, boolean ifShowTitleBar) {
        Intent intent = new Intent(context , WebViewActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as an application context.
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_GET_HTML_CONTENT, htmlContent);
        intent.putExtra(INTENT_GET_WEB_URL, url);
        intent.putExtra(INTENT_GET_TITLE,title);
        intent.putExtra(INTENT_IF_SHOW_TITLE_BAR,ifShowTitleBar);
        context.startActivity(intent);
    }

    private static final String TAG = WebViewActivity.class.getSimpleName();

    /**
     * Hides the toolbar in landscape and shows it again in portrait; any other orientation value
     * leaves it as it is.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(mToolBarManager != null){
            Toolbar toolbar = mToolBarManager.getToolbar();
            if(toolbar != null){
                if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    toolbar.setVisibility(View.GONE);
                }else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
                    toolbar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.welbelia.kwah.solaria.R.layout.pub_activity_webview);
        mAppPageStarterPresenter = new AppPageStarterPresenter();
        mAppPageStarterPresenter.attachView(this);
        Intent intent = getIntent();
        final String pageTitle = intent.getStringExtra(INTENT_GET_TITLE);
        Toolbar toolbar = (Toolbar) findViewById(com.welbelia.fun.goShop.R.id.toolbar_pub_title_bar);
        // Defaults to showing the bar when the extra is absent. When the bar is hidden, init is
        // skipped, so renew never resets the extra action views.
        boolean ifShowTitleBar = intent.getBooleanExtra(INTENT_IF_SHOW_TITLE_BAR,true);
        mToolBarManager = new PubToolBarManager(this, toolbar);
        if(ifShowTitleBar){
            mToolBarManager.getToolbar().setVisibility(View.VISIBLE);
            mToolBarManager.init();
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            mToolBarManager.setTitle(pageTitle);
        }else{
            mToolBarManager.getToolbar().setVisibility(View.GONE);
        }
        final String urlString = intent.getStringExtra(INTENT_GET_WEB_URL);
        String htmlContent =  intent.getStringExtra(INTENT_GET_HTML_CONTENT);
        Log.d("网页网址"  , "websize URL:" + urlString);
        mWebView = (AppPageWebview) findViewById(com.welbelia.fun.goShop.R.id.webview_pub_activity_webview);
        mWebView.setZoomable(true);
        mWebView.setAppPageWebviewListener(new AppPageWebview.AppPageWebviewListener() {
            @Override
            public void startAppPage(String url) {
                mAppPageStarterPresenter.startAppPage(url, "html");
            }
        });
        mWebView.setCaBaseWebviewListener(new CaBaseWebview.CaBaseWebviewListener() {
            @Override
            public void onPageFinished(String title, String url) {
                // Runs only when no title was passed, and an empty string counts as none. The page
                // title is split on '|': "Shop|iconUrl" sets the title Shop and loads the icon
                // from the second part, while "Shop" alone hides the icon. A title of just "|"
                // splits into no parts, so nothing changes.
                if(TextUtils.isEmpty(pageTitle)) {
                    Log.d(TAG, "onPageFinished: " + url);
                    mCurrentUrl = url;
                    String[] titleData = title.split("\\|");
                    if (titleData.length > 0) {
                        mToolBarManager.setTitle(titleData[0]);
                        if (titleData.length > 1) {
                            mToolBarManager.showIconImg(true).setIconImg(titleData[1]);
                        } else {
                            mToolBarManager.showIconImg(false);
                        }
                    }
                }
            }
        });

        // A non-empty URL wins over HTML content; with neither, nothing is loaded.
        if (!TextUtils.isEmpty(urlString)) {
            Log.d("网页网址"  , "websize URL:" + urlString);
            mWebView.loadUrl(Uri.parse(urlString));
        }else if(!TextUtils.isEmpty(htmlContent)){
            mWebView.loadHtmlContent(htmlContent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call in onCreate.
        mAppPageStarterPresenter.detachView(false);
    }

    @Override
    public void onBackPressed() {
        // goBack returning false means there is no earlier page, so AppConfiguration.initLanguage
        // is called and the activity closes. Otherwise the back press only moves back in the web
        // history.
        if(!mWebView.goBack()) {
            AppConfiguration.initLanguage();
            finish();
        }
    }

}
