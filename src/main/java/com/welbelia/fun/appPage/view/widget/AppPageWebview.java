/*
 * Wraps one WebView in a FrameLayout and routes its navigation. Every link the page tries to
 * follow, and every uri passed to loadUrl, first goes through openAppPage. That method hands
 * addresses with the app scheme to the AppPageWebviewListener and lets everything else load in the
 * web view. A finished page reports its title and URL to the optional CaBaseWebviewListener. Both
 * listeners are plain fields that may be null and can be set at any time; events that arrive while
 * a listener is unset are dropped.
 */
package com.welbelia.fun.appPage.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.utils.view.CaBaseWebview;

/**
 * A web view for app pages: web links open inside it, app-page links (app://...) are handed to
 * the AppPageWebviewListener, which opens them with the app-page starter.
 */
public class AppPageWebview extends FrameLayout {

    /**
     * Receives the whole app-scheme link as the raw string, unparsed.
     */
    public interface AppPageWebviewListener {
        void startAppPage(String url);
    }

    private WebView mWebView;
    private AppPageWebviewListener mAppPageWebviewListener;
    private CaBaseWebview.CaBaseWebviewListener mCaBaseWebviewListener;

    public AppPageWebview(Context context) {
        super(context);
        init(context);
    }

    public AppPageWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors end here, so the web view exists before any other method can run.
     * JavaScript and DOM storage are on for web pages, and wide viewport with overview mode fits a
     * page to the screen width.
     */
    private void init(Context context) {
        mWebView = new WebView(context);
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the web view from loading the link itself; false lets an
                // ordinary web link load in place.
                return openAppPage(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mCaBaseWebviewListener != null) {
                    // getTitle can be null before a page sets a title, so an empty string is
                    // reported instead.
                    String title = view.getTitle();
                    mCaBaseWebviewListener.onPageFinished(title == null ? "" : title, url);
                }
            }
        });
    }

    /**
     * An app-page link goes to the listener; true when it was one.
     */
    private boolean openAppPage(String url) {
        // This is only a prefix test: the link must begin with APP_SCHEME followed by ://. A null
        // url or any other scheme returns false and loads as usual.
        if (url != null && url.startsWith(AppPageStarterPresenter.APP_SCHEME + "://")) {
            if (mAppPageWebviewListener != null) {
                mAppPageWebviewListener.startAppPage(url);
            }
            // Returns true even when no listener is set, so an app link is swallowed rather than
            // loaded as a web page.
            return true;
        }
        return false;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void setZoomable(boolean zoomable) {
        WebSettings settings = mWebView.getSettings();
        settings.setSupportZoom(zoomable);
        settings.setBuiltInZoomControls(zoomable);
        // The on-screen zoom buttons stay hidden either way; with zoomable true, pinch zoom still
        // works.
        settings.setDisplayZoomControls(false);
    }

    public void setAppPageWebviewListener(AppPageWebviewListener appPageWebviewListener) {
        mAppPageWebviewListener = appPageWebviewListener;
    }

    public void setCaBaseWebviewListener(CaBaseWebview.CaBaseWebviewListener caBaseWebviewListener) {
        mCaBaseWebviewListener = caBaseWebviewListener;
    }

    public void loadUrl(Uri uri) {
        if (uri == null) {
            return;
        }
        // Uses the same routing as a tapped link: an app-scheme uri goes to the listener and is
        // never loaded in the web view.
        if (!openAppPage(uri.toString())) {
            mWebView.loadUrl(uri.toString());
        }
    }

    public void loadHtmlContent(String htmlContent) {
        // Passes a null base URL and a null history URL; null content loads as an empty page.
        mWebView.loadDataWithBaseURL(null, htmlContent == null ? "" : htmlContent, "text/html", "utf-8", null);
    }

    /**
     * Goes back one page inside the web view; false when there is no page to go back to.
     */
    public boolean goBack() {
        // True means back was used up by the web history; false leaves back handling to the
        // caller.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }
}
