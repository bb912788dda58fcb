/*
 * Presenter for editing one item, picked by index from the local matter in FulDataManager.sCache.
 * updateUI shows the item and then fills the edit controls for its type. editPicture opens the
 * picture editor and redraws when the editor reports back. confirmMatter writes the text, work
 * tray and issues straight onto the cached item, so the change lands in the shared local matter,
 * and then closes the page.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulItemEditionView;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.bean.WorkTrayBean;

import java.util.ArrayList;

/**
 * Edits one item of the matter being written: its text, work tray and issues, and (for a picture
 * item) its marks.
 */
public class FulItemEditionPresenter extends AppBasePresenter<FulItemEditionView> {
    /**
     * This id is only handed back by getRecordId; the item lookup uses the index alone.
     */
    private final String mRecordId;
    private final int mItemIndex;

    public FulItemEditionPresenter(String recordId, int itemIndex) {
        mRecordId = recordId;
        mItemIndex = itemIndex;
    }

    public FulItem getFulItem() {
        // Only the list and the index are checked here, not the matter, so getLocalFulMatter must
        // return a matter.
        FulMatter fulMatter = FulDataManager.sCache.getLocalFulMatter();
        if (fulMatter.getMatterList() == null || mItemIndex < 0 || mItemIndex >= fulMatter.getMatterList().size()) {
            return null;
        }
        return fulMatter.getMatterList().get(mItemIndex);
    }

    public void updateUI() {
        if (!isViewAttached()) {
            return;
        }
        FulItem fulItem = getFulItem();
        if (fulItem == null) {
            getView().showEmptyUI();
        } else if (fulItem.isPictureItemType()) {
            getView().showPictureItemUi(fulItem);
            getView().updatePictureEditionUi(fulItem);
        } else {
            getView().showTextItemUi(fulItem.getContentStr());
            getView().updateTextEditionUi(fulItem);
        }
    }

    public void editPicture() {
        FulItem fulItem = getFulItem();
        if (fulItem == null || !isViewAttached()) {
            return;
        }
        // The edited file path is not used. onPictureEdited only calls updateUI, which reads the
        // item again from the cache.
        getView().showPictureEditUi(fulItem.getLocalImageUrl(), new PictureEditUiListener() {
            @Override
            public void onPictureEdited(String filePath) {
                updateUI();
            }
        });
    }

    /**
     * Stores the text and the chosen work tray and issues on the item, then leaves the page.
     */
    public void confirmMatter(String content, WorkTrayBean workTrayBean, ArrayList<WorkIssueBean> workIssueBeans) {
        FulItem fulItem = getFulItem();
        // When the index no longer finds an item, nothing is stored and the page stays open.
        if (fulItem == null) {
            return;
        }
        fulItem.setContentStr(content);
        fulItem.setSelectedWorkTrayBean(workTrayBean);
        fulItem.setSelectedMultiWorkIssueBeen(workIssueBeans);
        // The item is updated even if the view has gone; only closing the page needs the view.
        if (isViewAttached()) {
            getView().closePage();
        }
    }

    public String getRecordId() {
        return mRecordId;
    }

    public interface PictureEditUiListener {
        void onPictureEdited(String filePath);
    }
}
