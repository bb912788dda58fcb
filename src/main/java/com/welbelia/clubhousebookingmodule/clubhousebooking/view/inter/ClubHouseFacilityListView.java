/*
 * Callbacks for the facility list page: four list states, and a request to open a chosen facility,
 * which ChbFacilityFragment answers by showing that facility's booking page.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ChbFacilityBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * The facility list page.
 */
public interface ClubHouseFacilityListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingFacilityListUi();

    void showEmptyFacilityListUi();

    void showFailFacilityListUi();

    void showFacilityListUi();

    /**
     * Reached through presenter.selectFacility after a row is tapped.
     */
    void showSelectedFacilityUiAction(ChbFacilityBean facility);
}
