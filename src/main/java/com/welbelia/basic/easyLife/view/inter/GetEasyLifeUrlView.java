package com.welbelia.basic.easyLife.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * The view of GetEasyLifeUrlPresenter: the states of getting an easy-life web address.
 */
public interface GetEasyLifeUrlView extends BaseView {

    void showLoadingGetWebUrlUi();

    void showEmptyGetWebUrlUi();

    void showFailGetWebUrlUi();

    void showGetWebUrlSuccUi();
}
