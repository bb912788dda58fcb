/*
 * Declares the callbacks of the course payment-confirmation screen: one for each of four payment
 * methods and one for success, on top of base-view and bad-authority handling.
 */
package com.welbelia.fun.interestclass.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface CourseConfirmPaymentView extends BaseView, UserBadAuthorityView<UserInterface> {

    void payByCash();

    void payByALi();

    void payByWechat();

    void payByUnion();

    void paySuccess();

}
