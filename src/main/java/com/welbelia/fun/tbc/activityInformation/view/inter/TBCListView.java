/*
 * View contract for a single TBC list with content, loading, empty and failed states, plus an
 * action for a chosen TBCBean.
 */
package com.welbelia.fun.tbc.activityInformation.view.inter;

import com.welbelia.fun.tbc.activityInformation.model.bean.TBCBean;
import com.welbelia.utils.mvp.BaseView;

public interface TBCListView extends BaseView{
    void showTBCListUi();

    void showLoadingTBCListUi();

    /**
     * 当数据源为空时,要显示什么
     */
    void showEmptyTBCListUi();

    /**
     * 加载数据失败了,要显示什么
     */
    void showFailTBCListUi();

    void showSelectedTBCUiAction(TBCBean tbcBean);
}
