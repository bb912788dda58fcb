/*
 * Personal-information screen contract with a success callback taking a person name.
 */
package com.welbelia.basic.pc_hk.inter;

public interface PersonalInformationView extends UpdateUserInfoView,HkBadAuthorityHandlerView {



    void doAfterRequestSucc(String personName);
}
