/*
 * Adds email and user name getters to the user contract.
 */
package com.welbelia.fun.interestclass.registerrecord.model.bean;

import com.welbelia.Module.bean.UserInterface;

public interface CourseUserInterface extends UserInterface {
    String getEmail();

    String getUserName();

}
