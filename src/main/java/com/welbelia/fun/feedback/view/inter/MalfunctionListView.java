/*
 * Single-list view contract for malfunctions with loading, shown, failed and empty states and a
 * callback when one malfunction is picked; unlike the others it has no user-authority callbacks.
 */
package com.welbelia.fun.feedback.view.inter;

import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.utils.mvp.BaseView;

public interface MalfunctionListView extends BaseView {

    void showMalfunctionListUi();

    void showLoadingMalfunctionListUi();

    void showSelectedMalfunctionUiAction(MalfunctionBean malfunction);

    void showFailMalfunctionListUi();

    void showEmptyMalfunctionListUi();
}
