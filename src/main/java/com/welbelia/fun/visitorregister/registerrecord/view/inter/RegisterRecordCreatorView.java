/*
 * Declares what the visitor registration form's screen must offer: showing the editor for a
 * record's upload argument, reporting an upload's success with the server's ResultBean or its
 * failure, and showing a picked visit date. Login, authority errors and date/time pickers come
 * from the inherited interfaces.
 */
package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

import org.joda.time.DateTime;

/**
 * The visitor registration form.
 */
public interface RegisterRecordCreatorView extends BaseView, UserBadAuthorityView<UserInterface>, DateTimePickerView1 {

    void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg uploadRegisterRecordArg);

    /**
     * Gets both the argument that was sent and the server's reply to it.
     */
    void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg uploadRegisterRecordArg,
                                              ResultBean resultBean);

    void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg uploadRegisterRecordArg);

    /**
     * Shows the visit date picked by pickEstimatedCompletionTime.
     */
    void showEstimatedDoneTimeUi(DateTime pickedDate);
}
