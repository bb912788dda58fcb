package com.welbelia.fun.cbNews.view.inter;

import android.content.Context;

/**
 * The activity that hosts news pages.
 */
public interface CbNewsContainerView {
    void setCurrentFragment(CbNewsBaseView cbNewsBaseView);

    void exitNewsModule();

    void pageBack();

    void goBackPage(int pageIndex);

    CbNewsTitleBarView getNewsToolBarView();

    /**
     * Opens the detail of the news item or activity with this id.
     */
    void showCbNewsDetailPage(Context context, String activityId);
}
