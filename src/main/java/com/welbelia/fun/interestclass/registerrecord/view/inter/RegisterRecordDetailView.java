package com.welbelia.fun.interestclass.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * 工作记录详情的view界面(基本常用)
 */
public interface RegisterRecordDetailView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * 显示正在刷新工作记录详情UI
     */
    void showLoadingRegisterRecordDetailUi();

    /**
     * 显示空的工作记录详情UI
     */
    void showEmptyRegisterRecordDetailUi();

    /**
     * 显示刷新工作记录详情失败UI
     */
    void showFailRegisterRecordDetailUi();

    /**
     * 显示工作记录详情UI
     */
    void showRegisterRecordDetailUi();



}
