package com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean;

import com.welbelia.Module.bean.UserInterface;

/**
 * The logged-in user as the clubhouse module sees it: the token sent with every booking and
 * payment request.
 */
public interface ClubHouseUserInterface extends UserInterface {

    String getUserToken();
}
