/*
 * Contact-us view contract built only on UserBadAuthorityView for user type U, without BaseView,
 * adding the callback that receives contact-us entries to display.
 */
package com.welbelia.basic.contact_us.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.contact_us.modle.bean.ContactUsInfo;

import java.util.ArrayList;

public interface ContactUsUserView<U extends UserInterface> extends UserBadAuthorityView<U> {

    void showContactUsListUi(ArrayList<ContactUsInfo> contactUsInfos);
}
