package com.welbelia.basic.fun.mymonthlyticket.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.mymonthlyticket.model.bean.MyMonthlyTicketBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * The paged list of the user's monthly tickets.
 */
public interface MyMonthlyTicketMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showMyMonthlyTicketListUi();

    /**
     * @param isRefreshing a first page is loading (nothing shown yet)
     * @param isLoadMore   a further page is loading
     * @param isEmpty      the load found no more tickets
     */
    void showLoadingMyMonthlyTicketListUi(boolean isRefreshing, boolean isLoadMore, boolean isEmpty);

    void showEmptyMyMonthlyTicketListUi();

    void showFailMyMonthlyTicketListUi();

    void showSelectedMyMonthlyTicketUiAction(MyMonthlyTicketBean selectedMyMonthlyTicket);
}
