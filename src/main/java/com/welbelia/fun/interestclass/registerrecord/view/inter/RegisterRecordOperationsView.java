package com.welbelia.fun.interestclass.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.interestclass.registerrecord.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 对工作记录操作的接口UI
 *
 */


public interface RegisterRecordOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {


    /**
     * 显示编辑工作记录成功UI
     * @param arg
     * @param result
     */
    void showEditRegisterRecordSuccUi(RegisterRecordServerInterface.EditRegisterRecordArg arg, ResultBean result);

    /**
     * 显示编辑工作记录失败UI
     * @param arg
     */
    void showEditRegisterRecordFailUi(RegisterRecordServerInterface.EditRegisterRecordArg arg);


}
