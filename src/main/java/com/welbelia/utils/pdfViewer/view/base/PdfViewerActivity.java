/*
 * Builds its layout in code: a toolbar over a ViewAnimator whose three children are the PDF, a
 * spinner and a fail text. onCreate reads the title and address from the starting intent, attaches
 * a PdfViewerPresenter and asks it to fetch. The presenter then calls showLoadingPdfUi, showPdfUi
 * or showFailPdfUi, and each switches the animator to one child. onDestroy detaches the presenter,
 * which cancels a fetch still running.
 */
package com.welbelia.utils.pdfViewer.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.utils.R;
import com.welbelia.utils.pdfViewer.presenter.PdfViewerPresenter;
import com.welbelia.utils.pdfViewer.view.inter.PdfViewerView;

/**
 * A page showing one PDF by its address, under a title bar with a back arrow. While the file is
 * fetched a spinner shows; if it cannot be had, a text that retries when tapped.
 */
public class PdfViewerActivity extends CaBaseActivity implements PdfViewerView {

    private static final String EXTRA_Title = "Title";
    private static final String EXTRA_PdfUrl = "PdfUrl";

    /**
     * Indices into mViewAnimator. They hold only because createContentView adds the children in
     * this order, so reordering those addView calls means changing these too.
     */
    private static final int CHILD_PDF = 0;
    private static final int CHILD_LOADING = 1;
    private static final int CHILD_FAIL = 2;

    private PdfViewerPresenter mPdfViewerPresenter;
    private ViewAnimator mViewAnimator;
    private PDFView mPDFView;
    private String mPdfUrl;

    public static void start(Context context, String title, String pdfUrl) {
        Intent starter = new Intent(context, PdfViewerActivity.class);
        starter.putExtra(EXTRA_Title, title);
        starter.putExtra(EXTRA_PdfUrl, pdfUrl);
        // Starting an activity from a non-activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK. An activity context keeps the page in the caller's task.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field so the fail text can retry the same address.
        mPdfUrl = getIntent().getStringExtra(EXTRA_PdfUrl);
        // The layout must exist before updatePdfUi, which calls showLoadingPdfUi or showFailPdfUi
        // before it returns.
        setContentView(createContentView(getIntent().getStringExtra(EXTRA_Title)));
        mPdfViewerPresenter = new PdfViewerPresenter();
        mPdfViewerPresenter.attachView(this);
        mPdfViewerPresenter.updatePdfUi(mPdfUrl);
    }

    @Override
    protected void onDestroy() {
        mPdfViewerPresenter.detachView(false);
        super.onDestroy();
    }

    private View createContentView(String title) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        Toolbar toolbar = new Toolbar(this);
        // A missing title extra gives an empty title rather than null.
        toolbar.setTitle(title == null ? "" : title);
        toolbar.setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationContentDescription(R.string.util_text_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mViewAnimator = new ViewAnimator(this);
        // Made with no attribute set, as the view is built in code rather than from XML.
        mPDFView = new PDFView(this, null);
        mViewAnimator.addView(mPDFView, matchParent());

        FrameLayout loading = new FrameLayout(this);
        loading.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mViewAnimator.addView(loading, matchParent());

        TextView failTv = new TextView(this);
        failTv.setGravity(Gravity.CENTER);
        failTv.setText(R.string.util_pdf_load_fail);
        failTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap runs the whole fetch again. A failed download leaves no cached file, so
                // the retry goes back to the network.
                mPdfViewerPresenter.updatePdfUi(mPdfUrl);
            }
        });
        mViewAnimator.addView(failTv, matchParent());

        // A height of 0 with weight 1 lets the animator take all the height the toolbar leaves.
        root.addView(mViewAnimator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    private static FrameLayout.LayoutParams matchParent() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void showLoadingPdfUi() {
        mViewAnimator.setDisplayedChild(CHILD_LOADING);
    }

    @Override
    public void showPdfUi(Uri pdfUri) {
        // The PDF child is shown before loading, so the view is on screen while the library
        // renders. Annotations are drawn, and a scroll handle is added for dragging through pages.
        mViewAnimator.setDisplayedChild(CHILD_PDF);
        mPDFView.fitToWidth();
        mPDFView.fromUri(pdfUri)
                .enableAnnotationRendering(true)
                .scrollHandle(new DefaultScrollHandle(this))
                .load();
    }

    @Override
    public void showFailPdfUi() {
        // Used both for an empty address and for a fetch that failed; tapping it retries in both
        // cases.
        mViewAnimator.setDisplayedChild(CHILD_FAIL);
    }
}
