/*
 * Screen contract for editing a nickname, with user-info and bad-authority callbacks.
 */
package com.welbelia.basic.pc_hk.inter;

public interface EditUserNickNameView extends UpdateUserInfoView ,HkBadAuthorityHandlerView{

    void doAfterRequestSucc(String nickName);
}
