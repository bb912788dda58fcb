/*
 * Loads the picture at mImagePath off the main thread for editing and later saves an edited bitmap
 * over the same file. updateUI decodes the file on an io thread and keeps the bitmap for the view
 * to read through getEditingPieceBitmap. It then asks the view to show the editor; a file that
 * cannot be decoded closes the page. submitPicture takes the edited bitmap from the view's
 * observable on the main thread and writes it as JPEG on an io thread. On success it closes the
 * page; on error it shows the message. Both calls store their subscription in one field, which
 * detachView cancels.
 */
package com.welbelia.fun.feedback.presenter.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welbelia.fun.feedback.view.inter.editor.PictureEditorView;
import com.welbelia.utils.mvp.BasePresenter;

import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Edits one picture of a malfunction item: the local copy at the given path is loaded, drawn on,
 * and written back to the same file, so the item keeps its LocalImageUrl.
 */
public class PictureEditorPresenter extends BasePresenter<PictureEditorView> {

    private final String mImagePath;
    /**
     * The decoded original; null until updateUI delivers it.
     */
    private Bitmap mEditingPieceBitmap;
    /**
     * Holds whichever subscription started last: the load or the save.
     */
    private Subscription mSubscription;

    public PictureEditorPresenter(String imagePath) {
        mImagePath = imagePath;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public Bitmap getEditingPieceBitmap() {
        return mEditingPieceBitmap;
    }

    public void updateUI() {
        // Decoding runs on Schedulers.io and the result is delivered on the main thread, where the
        // view calls are made.
        mSubscription = Observable.just(mImagePath)
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String path) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        // BitmapFactory.decodeFile returns null for a missing or unreadable file;
                        // throwing here sends that case to onError, which closes the page.
                        if (bitmap == null) {
                            throw new IllegalStateException("Cannot decode picture: " + path);
                        }
                        return bitmap;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The trace is printed even when no view is left.
                        e.printStackTrace();
                        if (!isViewAttached()) return;
                        getView().closePage();
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // Stored before the attached check, so a late result is still kept.
                        mEditingPieceBitmap = bitmap;
                        if (!isViewAttached()) return;
                        getView().showPictureEditorUi();
                    }
                });
    }

    public void submitPicture(Observable<Bitmap> bitmapObservable) {
        // The edited bitmap is taken on the main thread, the file write moves to io, and the
        // outcome returns to the main thread for the view.
        mSubscription = bitmapObservable
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(new Func1<Bitmap, String>() {
                    @Override
                    public String call(Bitmap bitmap) {
                        FileOutputStream out = null;
                        try {
                            // Opening the stream truncates the existing file, so the edited
                            // picture replaces it and the path stays the same.
                            out = new FileOutputStream(mImagePath);
                            // Always written as JPEG at quality 90, whatever format the file held
                            // before.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                            out.flush();
                        } catch (IOException e) {
                            // Wrapping the IOException sends it to onError; its message there is
                            // the cause's toString, since the RuntimeException is built from the
                            // cause alone.
                            throw new RuntimeException(e);
                        } finally {
                            if (out != null) {
                                try {
                                    // A failure while closing is ignored because the data was
                                    // already flushed.
                                    out.close();
                                } catch (IOException ignored) {
                                }
                            }
                        }
                        // The path only signals success; onNext does not use it.
                        return mImagePath;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (!isViewAttached()) return;
                        // The view's loading dialog is dismissed on failure as well as on success.
                        getView().dismissLoadingDialog();
                        getView().showError(e.getMessage());
                    }

                    @Override
                    public void onNext(String path) {
                        if (!isViewAttached()) return;
                        getView().dismissLoadingDialog();
                        getView().closePage();
                    }
                });
    }
}
