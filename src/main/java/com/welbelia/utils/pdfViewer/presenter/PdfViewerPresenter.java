/*
 * Turns an address into a shown PDF. updatePdfUi first cancels any fetch still running. An empty
 * address gets the fail UI. Otherwise it shows loading and runs PdfViewerHelper.getPdfFile on an
 * IO thread, then delivers the file or the error on the main thread. Only one fetch is live at a
 * time, held in mSubscription. detachView cancels it, so no callback reaches a page that has gone.
 */
package com.welbelia.utils.pdfViewer.presenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.pdfViewer.PdfViewerHelper;
import com.welbelia.utils.pdfViewer.view.inter.PdfViewerView;

import java.io.File;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Fetches a PDF by its address (downloading it once, see PdfViewerHelper) and has the view show
 * it: loading first, then the PDF, or the fail UI when the address is empty or the file cannot be
 * had.
 */
public class PdfViewerPresenter extends BasePresenter<PdfViewerView> {

    /**
     * The fetch in flight, or null; it is cleared and replaced on each updatePdfUi call.
     */
    private Subscription mSubscription;

    public void updatePdfUi(final String pdfUrl) {
        if (!isViewAttached()) {
            return;
        }
        // Cancelling first means a retry during a slow download drops the older fetch, so its late
        // result cannot overwrite the newer one.
        unsubscribe();
        if (TextUtils.isEmpty(pdfUrl)) {
            getView().showFailPdfUi();
            return;
        }
        getView().showLoadingPdfUi();
        final Context context = getContext();
        mSubscription = Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                // Runs off the main thread, since it may download; an IOException thrown here
                // arrives in the error action below.
                return PdfViewerHelper.getPdfFile(context, pdfUrl);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        // The view can detach between the start of the fetch and its result, so it
                        // is checked again before use.
                        if (isViewAttached()) {
                            getView().showPdfUi(Uri.fromFile(file));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (isViewAttached()) {
                            getView().showFailPdfUi();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Cancelling before the view is dropped stops a running download from calling back into
        // this presenter.
        unsubscribe();
        super.detachView(retainInstance);
    }

    private void unsubscribe() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = null;
    }
}
