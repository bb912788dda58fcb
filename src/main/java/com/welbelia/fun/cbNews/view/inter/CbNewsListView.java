package com.welbelia.fun.cbNews.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * The news / activities list; the presenter holds the list (getNewsListBeen).
 */
public interface CbNewsListView extends BaseView {
    void showLoadingNaListUi();

    void showNaListUi();

    void showEmptyNaListUi();

    void showFailNaListUi();
}
