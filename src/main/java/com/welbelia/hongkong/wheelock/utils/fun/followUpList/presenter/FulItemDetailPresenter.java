/*
 * Read-only presenter that finds one item of the local matter in FulDataManager.sCache by its
 * index and tells the view which layout to show. The item is looked up again on every call rather
 * than held, so each call sees the cache as it is at that moment.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulItemDetailView;

/**
 * One item (picture or text) of the matter being written, by its index.
 */
public class FulItemDetailPresenter<V extends FulItemDetailView> extends AppBasePresenter<V> {
    /**
     * This id is only returned by getMatterId; the item lookup uses the index alone.
     */
    private final String mMatterId;
    private final int mItemIndex;

    public FulItemDetailPresenter(String matterId, int itemIndex) {
        mMatterId = matterId;
        mItemIndex = itemIndex;
    }

    public String getMatterId() {
        return mMatterId;
    }

    /**
     * Returns null when there is no local matter, no item list, or the index is out of range. For
     * example, index 3 in a list of 3 items gives null.
     */
    public FulItem getFulItem() {
        FulMatter fulMatter = FulDataManager.sCache.peekLocalFulMatter();
        if (fulMatter == null || fulMatter.getMatterList() == null
                || mItemIndex < 0 || mItemIndex >= fulMatter.getMatterList().size()) {
            return null;
        }
        return fulMatter.getMatterList().get(mItemIndex);
    }

    public void updateUI() {
        if (!isViewAttached()) {
            return;
        }
        FulItem fulItem = getFulItem();
        // A missing item shows the empty UI. A picture item gets the picture layout, and any other
        // item is shown by its text only.
        if (fulItem == null) {
            getView().showEmptyUI();
        } else if (fulItem.isPictureItemType()) {
            getView().showPictureItemUi(fulItem);
        } else {
            getView().showTextItemUi(fulItem.getContentStr());
        }
    }
}
