package com.welbelia.fun.inboxMsg.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * The presenter reports through its listener; the view gives the user and the authority pages.
 */
public interface InboxMsgOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
}
