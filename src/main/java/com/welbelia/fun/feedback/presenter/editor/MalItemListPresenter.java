/*
 * Manages the list of picture items attached to one malfunction record, which the caller provides
 * through setMalfunctionBean before any other call. New items come from a multi-picture picker and
 * are created by FeedbackDataManager on that same record. A single new picture opens its item
 * editor at once, while several pictures are only added before the list is refreshed. Deletions go
 * through a confirmation dialog. Each change ends in updateMalItemList, which redraws the list and
 * the add-item control.
 */
package com.welbelia.fun.feedback.presenter.editor;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

import com.welbelia.fun.feedback.model.FeedbackDataManager;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.fun.feedback.view.inter.editor.MalItemListView;
import com.welbelia.fun.malfunction.R;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;

import rx.Subscription;

public class MalItemListPresenter extends BasePresenter<MalItemListView> {
    private Subscription mSubscription;
    private MalfunctionBean mMalfunctionBean;
    private MalfunctionDetail4EditingPresenter mPresenter;


    @Override
    public void attachView(MalItemListView malItemListView) {
        super.attachView(malItemListView);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if(!(mSubscription == null || mSubscription.isUnsubscribed())) {
            mSubscription.unsubscribe();
        }
    }


    public void setMalfunctionBean(MalfunctionBean malfunctionBean) {
        mMalfunctionBean = malfunctionBean;
    }

    public void addPictureItem() {
        if(mMalfunctionBean == null) {
            return;
        }
        // The picker is limited to the number of items the record can still take.
        final int surplusItemNum = mMalfunctionBean.getSurplusItemNum();
        getView().showPickMultiPictureUi(surplusItemNum, new MalItemListView.AddPictureListener() {
            @Override
            public void onImgPathReturn(final ArrayList<String> imgPathList) {
                //延迟200毫秒后再处理返回的图片路径
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        editPictureMatter4NewMulti(imgPathList);
                    }
                }, 200);
            }
        });
    }

    private void editPictureMatter4NewMulti(ArrayList<String> imgPathList) {
        // A null or empty selection is ignored.
        if(imgPathList == null || imgPathList.size() <= 0) {return;}
        // Exactly one picture opens the item editor for the new item. With two or more pictures,
        // all are appended and the list is only refreshed.
        if(imgPathList.size() == 1) {
            editPictureMatter4NewOne(imgPathList.get(0));
        }else {
            for (String url: imgPathList) {
                FeedbackDataManager.createPicture2Matter(mMalfunctionBean, url);
            }
            if(!isViewAttached()) {return;}
            updateMalItemList();
        }
    }

    public void editPictureMatter4NewOne(String url) {
        final MalfunctionBean malfunctionBean = mMalfunctionBean;
        // The new item's index is passed to the item editor, which looks the item up again by
        // record id and index.
        int newIndex = FeedbackDataManager.createPicture2Matter(malfunctionBean, url);

        if(!isViewAttached()) {return;}
        getView().showItemEditionUi(malfunctionBean.getMalfunctionId(), newIndex);
    }


    public void editItem8position(int position) {
        final String malfunctionId = mMalfunctionBean.getMalfunctionId();
        getView().showItemEditionUi(malfunctionId, position);
    }


    public void deleteItem8Position(final int position) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext())
                .setTitle(R.string.malfunction_確認删除)
                .setPositiveButton(R.string.malfunction_hs_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The item is removed only after the user confirms, and the list and
                        // add-item control are redrawn right after.
                        FeedbackDataManager.removePicture4Matter(mMalfunctionBean, position);
                        updateMalItemList();
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null);
        getView().showDialog(builder);
    }

    public MalfunctionBean.MalItemBean getMalItem8position(final int position) {
        // Any exception, such as a missing record or an index out of range, yields null.
        try {
            return mMalfunctionBean.getMalfunctionImage().get(position);
        } catch (Exception e) {
            return null;
        }
    }


    public void editPicture8position(int position) {
        final MalfunctionBean.MalItemBean malItem8position = getMalItem8position(position);
        getView().showPictureEditUi(malItem8position.getLocalImageUrl());
    }

    public int getMalItemListSize() {
        try {
            // Returns 0 when the count cannot be read, for example before a record has been set.
            return mMalfunctionBean.getItemListCount();
        } catch (Exception e) {
            return 0;
        }
    }

    public void updateMalItemList() {
        getView().updateMalItemListUi();

        updateMalItemAdditionUi();
    }

    private void updateMalItemAdditionUi() {
        // True while the record holds fewer than 10 items: 9 items give true and 10 give false.
        // This value is what the add-item control receives.
        final boolean isReachLimit = mMalfunctionBean.getItemListCount() < 10;
        getView().showMalItemAdditionUi(isReachLimit);
    }


}
