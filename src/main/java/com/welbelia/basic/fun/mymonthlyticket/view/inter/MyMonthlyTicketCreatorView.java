/*
 * View contract of the monthly-ticket creator. The presenter first shows the editor, filled from a
 * default upload argument. It then reports the upload's outcome: on success with the sent argument
 * and the server's ResultBean, on failure with the argument alone.
 */
package com.welbelia.basic.fun.mymonthlyticket.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.mymonthlyticket.model.MyMonthlyTicketServerInterface;
import com.welbelia.basic.fun.mymonthlyticket.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * The editor of a new monthly ticket and the result of sending it.
 */
public interface MyMonthlyTicketCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showMyMonthlyTicketEditorUI(MyMonthlyTicketServerInterface.UploadMyMonthlyTicketArg defaultMyMonthlyTicket);

    void showUploadEditedMyMonthlyTicketSuccUi(MyMonthlyTicketServerInterface.UploadMyMonthlyTicketArg editedMyMonthlyTicketArg, ResultBean resultBean);

    void showUploadEditedMyMonthlyTicketFailUi(MyMonthlyTicketServerInterface.UploadMyMonthlyTicketArg editedMyMonthlyTicketArg);
}
