package com.welbelia.fun.interestclass.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 可以多选的工作记录列表的view界面
 *
 */
public interface RegisterRecordMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * 显示正在刷新工作记录列表UI
     *
     * @param isFirstPage 是否是刷新列表的第一页
     * @param isRefresh   是否是刷新
     * @param isLoadMore  是否是载入更多
     */
    void showLoadingRegisterRecordListUi(boolean isFirstPage, boolean isRefresh, boolean isLoadMore);

    /**
     * 显示空的工作记录列表UI
     */
    void showEmptyRegisterRecordListUi();

    /**
     * 显示刷新工作记录列表失败UI
     */
    void showFailRegisterRecordListUi();

    /**
     * 显示工作记录列表UI
     */
    void showRegisterRecordListUi();

    /**
     * 显示点击某条工作记录的UI反应
     *
     * @param loadCarRegisterRecord
     */
    void showSelectedRegisterRecordUiAction(RegisterRecordBean loadCarRegisterRecord);

}
