/*
 * View contract for a screen that receives a list of contact-us entries to display.
 */
package com.welbelia.basic.contact_us.view.inter;

import com.welbelia.basic.contact_us.modle.bean.ContactUsInfo;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

public interface ContactUsBaseView extends BaseView {

    void showContactUsListUi(ArrayList<ContactUsInfo> contactUsInfos);
}
