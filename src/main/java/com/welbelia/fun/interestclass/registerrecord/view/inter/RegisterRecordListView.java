package com.welbelia.fun.interestclass.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 工作记录列表的view界面(基本常用)
 *
 */
public interface RegisterRecordListView extends BaseView, UserBadAuthorityView<UserInterface> {


    /**
     * 显示正在刷新工作记录列表UI
     */
    void showLoadingRegisterRecordListUi();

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
