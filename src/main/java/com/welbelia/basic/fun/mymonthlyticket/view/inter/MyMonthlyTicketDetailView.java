/*
 * View contract for one monthly ticket's detail, with four display states: loading, empty, failed
 * and shown. The shown state takes no argument.
 */
package com.welbelia.basic.fun.mymonthlyticket.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * One monthly ticket; the presenter keeps the ticket.
 */
public interface MyMonthlyTicketDetailView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingMyMonthlyTicketDetailUi();

    void showEmptyMyMonthlyTicketDetailUi();

    void showFailMyMonthlyTicketDetailUi();

    void showMyMonthlyTicketDetailUi();
}
