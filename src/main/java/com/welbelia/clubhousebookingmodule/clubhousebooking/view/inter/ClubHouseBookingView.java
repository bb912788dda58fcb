package com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.BookFacilityResultBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ChbFacilityBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * The booking page of one facility: its detail, the time slots of a day, and the booking result.
 */
public interface ClubHouseBookingView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showFacilityUi(ChbFacilityBean facility);

    void showLoadingSessionUi();

    void showEmptySessionUi();

    void showFailSessionUi();

    void showSessionUi();

    void showBookSuccUi(BookFacilityResultBean result);

    void showInsertCalendarAfterUi();
}
