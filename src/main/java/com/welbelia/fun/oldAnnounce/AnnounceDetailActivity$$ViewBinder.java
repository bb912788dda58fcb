/*
 * Connects an AnnounceDetailActivity's view fields to the views in its layout through
 * ButterKnife's Finder, and clears them again. bind looks up each view by resource id, casts it to
 * the field's type and assigns it; the quoted field names are only used in the failure message.
 * unbind nulls the same eleven fields, so the two methods must stay in step whenever a field is
 * added or removed. The activity's fields are package-private, which is why this binder has to
 * live in the same package.
 */
package com.welbelia.fun.oldAnnounce;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.fun.appPage.view.widget.AppPageWebview;
import com.github.barteksc.pdfviewer.PDFView;

public class AnnounceDetailActivity$$ViewBinder<T extends AnnounceDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Must run after the activity's content view is set. findRequiredView fails instead of
     * returning null when an id is absent, and castView checks that the found view fits the
     * field's type, so every field is non-null once bind returns.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_announce_title_bar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar_announce_title_bar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.viewAnimator_announce_fragment_detail, "field 'mViewAnimator'");
        target.mViewAnimator = finder.castView(view, R.id.viewAnimator_announce_fragment_detail, "field 'mViewAnimator'");
        view = finder.findRequiredView(source, R.id.PDFView_announce_fragment_detail, "field 'mPDFView'");
        target.mPDFView = finder.castView(view, R.id.PDFView_announce_fragment_detail, "field 'mPDFView'");
        view = finder.findRequiredView(source, R.id.webview_announce_fragment_detail, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.webview_announce_fragment_detail, "field 'mWebView'");
        view = finder.findRequiredView(source, R.id.ShareFileBtn_announce_fragment_detail, "field 'mShareFileBtn'");
        target.mShareFileBtn = finder.castView(view, R.id.ShareFileBtn_announce_fragment_detail, "field 'mShareFileBtn'");
        view = finder.findRequiredView(source, R.id.ShareUrlBtn_announce_fragment_detail, "field 'mShareUrlBtn'");
        target.mShareUrlBtn = finder.castView(view, R.id.ShareUrlBtn_announce_fragment_detail, "field 'mShareUrlBtn'");
        view = finder.findRequiredView(source, R.id.ShareUrlBtn_iv_fragment_detail, "field 'mShareIvBtn'");
        target.mShareIvBtn = finder.castView(view, R.id.ShareUrlBtn_iv_fragment_detail, "field 'mShareIvBtn'");
        view = finder.findRequiredView(source, R.id.WebviewUrl_announce_fragment_detail, "field 'mWebviewUrl'");
        target.mWebviewUrl = finder.castView(view, R.id.WebviewUrl_announce_fragment_detail, "field 'mWebviewUrl'");
        view = finder.findRequiredView(source, R.id.StartNowTv, "field 'StartNowTv'");
        target.StartNowTv = finder.castView(view, R.id.StartNowTv, "field 'StartNowTv'");
        view = finder.findRequiredView(source, R.id.PDFViewEleQuestion_announce_fragment_detail, "field 'PDFViewEleQuestion'");
        target.PDFViewEleQuestion = finder.castView(view, R.id.PDFViewEleQuestion_announce_fragment_detail, "field 'PDFViewEleQuestion'");
        view = finder.findRequiredView(source, R.id.infoTv, "field 'infoTv'");
        target.infoTv = finder.castView(view, R.id.infoTv, "field 'infoTv'");
    }

    /**
     * Drops every view reference taken in bind. Afterwards the fields are null and must not be
     * touched until bind runs again.
     */
    @Override public void unbind(T target) {
        target.mToolbar = null;
        target.mViewAnimator = null;
        target.mPDFView = null;
        target.mWebView = null;
        target.mShareFileBtn = null;
        target.mShareUrlBtn = null;
        target.mShareIvBtn = null;
        target.mWebviewUrl = null;
        target.StartNowTv = null;
        target.PDFViewEleQuestion = null;
        target.infoTv = null;
    }
}
