package com.welbelia.utils.pdfViewer.view.inter;

import android.net.Uri;

import com.welbelia.utils.mvp.BaseView;

/**
 * A page that shows a PDF fetched by PdfViewerPresenter.
 */
public interface PdfViewerView extends BaseView {

    void showLoadingPdfUi();

    /** Shows the PDF in this local file. */
    void showPdfUi(Uri pdfUri);

    void showFailPdfUi();
}
