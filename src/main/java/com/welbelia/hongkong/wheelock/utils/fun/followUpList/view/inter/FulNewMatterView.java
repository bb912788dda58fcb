package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulNewMatterPresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 * A page from which a new matter is added to a defect.
 */
public interface FulNewMatterView extends BaseView {
    void showAddNewRecordUi();

    void showDeleteNewRecordUi();

    void showRecordOperationSelectUi(String title, String editString, String deleteString, String cancelString,
                                     FulNewMatterPresenter.RecordOperationSelectListener selectListener);
}
