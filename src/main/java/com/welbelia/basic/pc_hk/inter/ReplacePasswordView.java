/*
 * Password-change screen contract whose success callback receives a JSON string.
 */
package com.welbelia.basic.pc_hk.inter;

public interface ReplacePasswordView extends UpdateUserInfoView ,HkBadAuthorityHandlerView{
    void doAfterRequestSucc(String json);
}
