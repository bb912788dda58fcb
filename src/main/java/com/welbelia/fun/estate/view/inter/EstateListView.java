/*
 * Contract through which the estate list presenter switches the screen between list, loading,
 * empty and failure states, and reports the estate the user picked.
 */
package com.welbelia.fun.estate.view.inter;

import com.welbelia.basic.pub.model.bean.EstateBean;
import com.welbelia.utils.mvp.BaseView;

public interface EstateListView extends BaseView {


    void showEstateListUi();

    void showLoadingEstateListUi();

    void showEmptyEstateListUi();

    void showFailEstateListUi();

    void showSelectedEstateUiAction(EstateBean estateBean);
}
