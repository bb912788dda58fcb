package com.welbelia.fun.ecard.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * A page that shows the member e-card's image.
 */
public interface ECardImageView extends BaseView {

    void showECardImageUi();

    void showLoadingECardImageUi();

    void showEmptyECardImageUi();

    void showFailECardImageUi();
}
