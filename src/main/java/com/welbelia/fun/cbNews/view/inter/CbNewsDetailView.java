package com.welbelia.fun.cbNews.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * A news item's or activity's detail; the presenter holds it (getCbNewsContentBean).
 */
public interface CbNewsDetailView extends BaseView {
    void showLoadingNaDetailUi();

    void showNaDetailUi();

    void showEmptyNaDetailUi();

    void showFailNaDetailUi();
}
