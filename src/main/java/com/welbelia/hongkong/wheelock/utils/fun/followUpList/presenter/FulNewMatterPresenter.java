/*
 * Presenter behind the add-matter action. It checks the local matter in FulDataManager.sCache.
 * With no local matter, or one with no items, it opens the new-matter UI straight away. Otherwise
 * it asks the user to go on editing, to delete the unsaved matter, or to cancel.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulNewMatterView;

/**
 * Adds a new matter to a defect. When a matter written earlier was not submitted, the user first
 * chooses to go on editing it or to delete it.
 */
public class FulNewMatterPresenter extends AppBasePresenter<FulNewMatterView> {

    public void addNewRecord() {
        if (!isViewAttached()) {
            return;
        }
        FulMatter localFulMatter = FulDataManager.sCache.peekLocalFulMatter();
        // A local matter with zero items is not cleared; the new-matter UI simply opens over it.
        if (localFulMatter == null || localFulMatter.getItemListCount() < 1) {
            getView().showAddNewRecordUi();
            return;
        }
        RecordOperationSelectListener listener = new RecordOperationSelectListener() {
            @Override
            public void selectEdit() {
                if (isViewAttached()) {
                    getView().showAddNewRecordUi();
                }
            }

            @Override
            public void selectDelete() {
                // The cache is cleared before the view is told, so the delete happens even if the
                // view has gone.
                FulDataManager.sCache.clearLocalFulMatter();
                if (isViewAttached()) {
                    getView().showDeleteNewRecordUi();
                }
            }

            // Cancel leaves both the local matter and the page as they are.
            @Override
            public void selectCancel() {
            }
        };
        getView().showRecordOperationSelectUi(getResourceString(R.string.ful_unsaved_matter_title),
                getResourceString(R.string.ful_unsaved_matter_edit),
                getResourceString(R.string.ful_unsaved_matter_delete),
                getResourceString(R.string.ful_Cancel), listener);
    }

    public interface RecordOperationSelectListener {
        void selectEdit();

        void selectDelete();

        void selectCancel();
    }
}
