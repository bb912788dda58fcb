/*
 * Personal-center screen contract; adds a callback taking the new avatar's photo URL.
 */
package com.welbelia.basic.pc_hk.inter;

public interface PersonalCenterView extends UpdateUserInfoView,HkBadAuthorityHandlerView {

    void showAfterEditUserAvatar(String photoUrl);

}
