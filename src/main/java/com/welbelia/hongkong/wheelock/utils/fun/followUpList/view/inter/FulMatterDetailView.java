package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.utils.mvp.BaseView;

/**
 * Shows one matter (the items of one place of a defect).
 */
public interface FulMatterDetailView extends BaseView {
    void updateMatterInfoUi(String datetime, String position, String tel);

    void updateMatterItemListUi(FulMatter matter);

    void showLoadingMatterItemListUi();

    void showLoadingMatterDetailUi();

    void showFailMatterDetailUi();

    void showEmptyMatterDetailUI();
}
