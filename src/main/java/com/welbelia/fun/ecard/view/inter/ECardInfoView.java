package com.welbelia.fun.ecard.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * A page that shows the member e-card's info.
 */
public interface ECardInfoView extends BaseView {

    void showECardInfoUi();

    void showLoadingECardInfoUi();

    void showEmptyECardInfoUi();

    void showFailECardInfoUi();
}
