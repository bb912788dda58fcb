package com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseBookingNoticeBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * A page that shows a clubhouse notice (facility rules, payment or refund instructions).
 */
public interface ClubHouseFacilityNoticeView extends BaseView, UserBadAuthorityView<UserInterface> {

    void updateNoticeDetail(ClubHouseBookingNoticeBean data);
}
