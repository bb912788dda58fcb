package com.welbelia.fun.interestclass.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.interestclass.registerrecord.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 添加，修改工作记录的view界面
 */


public interface RegisterRecordCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * 显示编辑工作记录界面UI
     *
     * @param uploadRegisterRecordArg 需要编辑的工作记录
     */
    void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg uploadRegisterRecordArg);

    /**
     * 显示提交已编辑的工作记录成功UI
     *
     * @param uploadRegisterRecordArg
     * @param resultBean
     */
    void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg uploadRegisterRecordArg,
                                              ResultBean resultBean);

    /**
     * 显示提交已编辑的工作记录失败UI
     *
     * @param uploadRegisterRecordArg
     */
    void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg uploadRegisterRecordArg);

}
