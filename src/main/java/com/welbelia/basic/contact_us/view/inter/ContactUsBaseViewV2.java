/*
 * View contract that joins BaseView and UserBadAuthorityView for user type T, and adds one
 * callback that receives the contact-us entries to display.
 */
package com.welbelia.basic.contact_us.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.contact_us.modle.bean.ContactUsInfo;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

public interface ContactUsBaseViewV2<T extends UserInterface> extends BaseView, UserBadAuthorityView<T> {

    void showContactUsListUi(ArrayList<ContactUsInfo> contactUsInfos);
}
