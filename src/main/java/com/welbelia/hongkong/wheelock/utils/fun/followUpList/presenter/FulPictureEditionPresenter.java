/*
 * Lets the user mark up one picture item of the matter being edited and save the result. The item
 * is looked up again on every call, by index, in the local matter held by FulDataManager's cache.
 * The view decodes the current picture through getEditingPieceBitmap and hands the drawn bitmap to
 * submitPicture, which writes a JPEG to the app cache and points the item at it.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulEditView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Marks a picture item by hand: loads the item's picture and, on submit, stores the drawn bitmap
 * as the item's new local picture.
 */
public class FulPictureEditionPresenter extends AppBasePresenter<FulEditView> {
    /**
     * Used only in the saved file's name.
     */
    private final String mMatterId;
    private final int mPieceIndex;

    public FulPictureEditionPresenter(String matterId, int pieceIndex) {
        mMatterId = matterId;
        mPieceIndex = pieceIndex;
    }

    /**
     * Returns null when the cached matter has no item list or the index falls outside it; with
     * three items, only indexes 0 to 2 find one.
     */
    private FulItem getEditingPiece() {
        FulMatter fulMatter = FulDataManager.sCache.getLocalFulMatter();
        if (fulMatter.getMatterList() == null || mPieceIndex < 0 || mPieceIndex >= fulMatter.getMatterList().size()) {
            return null;
        }
        return fulMatter.getMatterList().get(mPieceIndex);
    }

    public void updateUI() {
        if (!isViewAttached()) {
            return;
        }
        FulItem piece = getEditingPiece();
        if (piece == null || !piece.isPictureItemType()) {
            getView().showEmptyUI();
            return;
        }
        getView().showPictureItemUi(piece);
    }

    public Bitmap getEditingPieceBitmap() {
        FulItem piece = getEditingPiece();
        if (piece == null || TextUtils.isEmpty(piece.getLocalImageUrl())) {
            return null;
        }
        // Decodes the file at full size; a path with no readable image yields null.
        return BitmapFactory.decodeFile(piece.getLocalImageUrl());
    }

    public void submitPicture(Bitmap bitmap) {
        FulItem piece = getEditingPiece();
        if (piece == null || bitmap == null) {
            return;
        }
        File dir = new File(FulModule.getInstance().getContext().getCacheDir(), "ful_marked");
        dir.mkdirs();
        // The timestamp puts each save in a new file, e.g. matter "m1" at index 2 gives
        // m1_2_<millis>.jpg.
        File file = new File(dir, mMatterId + "_" + mPieceIndex + "_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // Once the remote URL is cleared, only the new local file is left on the item.
            piece.setLocalImageUrl(file.getAbsolutePath());
            piece.setImageUrl(null);
        } catch (IOException e) {
            // Reached when the file cannot be opened; the item keeps its old URLs and the page
            // stays open.
            e.printStackTrace();
            showInfo(R.string.util_image_mark_save_fail);
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        // The item has already changed, so a detached view only misses the close.
        if (isViewAttached()) {
            getView().closePage();
        }
    }
}
