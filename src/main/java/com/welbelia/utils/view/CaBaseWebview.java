package com.welbelia.utils.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.net.URL;

/**
 * A frame holding a WebView and a thin progress bar. It loads a URL or an HTML fragment, lets the
 * page's back history be walked with goBack(), and tells its listener the page title and URL when a
 * page has finished loading. Subclasses may add JavaScript interfaces (methods annotated
 * with @JavascriptInterface); they are exposed to the page under the name "android".
 */
public class CaBaseWebview extends FrameLayout {

    public interface CaBaseWebviewListener {
        void onPageFinished(String title, String url);
    }

    private WebView mWebView;
    private ProgressBar mProgressBar;
    private CaBaseWebviewListener mCaBaseWebviewListener;
    private WebViewClient mWebViewClient;

    public CaBaseWebview(Context context) {
        super(context);
        init(context);
    }

    public CaBaseWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init(Context context) {
        mWebView = new WebView(context);
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        addView(mProgressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density)));
        mProgressBar.setVisibility(GONE);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setZoomable(false);
        mWebView.addJavascriptInterface(this, "android");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (mWebViewClient != null) {
                    return mWebViewClient.shouldOverrideUrlLoading(view, url);
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mWebViewClient != null) {
                    mWebViewClient.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(GONE);
                if (mWebViewClient != null) {
                    mWebViewClient.onPageFinished(view, url);
                }
                if (mCaBaseWebviewListener != null) {
                    String title = view.getTitle();
                    mCaBaseWebviewListener.onPageFinished(title == null ? "" : title, url);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (mWebViewClient != null) {
                    mWebViewClient.onReceivedSslError(view, handler, error);
                } else {
                    CaBaseWebview.this.onReceivedSslError(handler);
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress < 100 ? VISIBLE : GONE);
            }
        });
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void setCaBaseWebviewListener(CaBaseWebviewListener listener) {
        mCaBaseWebviewListener = listener;
    }

    /**
     * The given client gets the page callbacks as well; the title listener keeps working.
     */
    public void setWebViewClient(WebViewClient client) {
        mWebViewClient = client;
    }

    public void setZoomable(boolean zoomable) {
        WebSettings settings = mWebView.getSettings();
        settings.setSupportZoom(zoomable);
        settings.setBuiltInZoomControls(zoomable);
        settings.setDisplayZoomControls(false);
    }

    public void loadUrl(Uri uri) {
        mWebView.loadUrl(uri == null ? "about:blank" : uri.toString());
    }

    public void loadUrl(URL url) {
        mWebView.loadUrl(url.toString());
    }

    /**
     * Shows an HTML fragment (or whole document) sized to the screen width.
     */
    public void loadHtmlContent(String htmlContent) {
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>"
                + (htmlContent == null ? "" : htmlContent)
                + "</body></html>";
        mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * Goes one page back in the web history.
     *
     * @return false when there is no page to go back to
     */
    public boolean goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * A page whose certificate does not check out is not shown.
     */
    public void onReceivedSslError(SslErrorHandler handler) {
        handler.cancel();
    }
}
