package com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.ClubHouseBookingServerInterfaceVJ;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.BookFacilityResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Pay-confirm page as ClubPointsOperationPresenter sees it: pay at the counter, the online
 * payment tips, and the end of the booking (calendar entry written).
 */
public interface ClubPointsOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showCounterReservationsSuccUi(ClubHouseBookingServerInterfaceVJ.CounterReservationsArg arg, BookFacilityResultBean result);

    void showCounterReservationsFailUi(ClubHouseBookingServerInterfaceVJ.CounterReservationsArg arg);

    void showPayOnLineTipsSuccUi(ClubHouseBookingServerInterfaceVJ.CounterReservationsArg arg, BookFacilityResultBean result, int payWayId);

    void showInsertCalendarAfterUi();
}
