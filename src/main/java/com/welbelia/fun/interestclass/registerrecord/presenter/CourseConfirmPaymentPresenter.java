/*
 * Turns a payment code string into a call to one of the view's four payment actions.
 */
package com.welbelia.fun.interestclass.registerrecord.presenter;

import com.welbelia.fun.interestclass.registerrecord.view.inter.CourseConfirmPaymentView;
import com.welbelia.utils.mvp.BasePresenter;

public class CourseConfirmPaymentPresenter extends BasePresenter<CourseConfirmPaymentView> {
    public static final String CASH_PAY = "0";

    public static final String UNION_PAY = "1";

    public static final String ALI_PAY_HK = "2";

    public static final String WEI_CHAT_PAY_HK = "3";


    /**
     * The code is first mapped to an internal number, then dispatched on that number. For example,
     * "2" becomes 3 and calls payByALi. Internal number 1 is never produced. The string switch
     * calls hashCode on type, so a null type throws NullPointerException.
     */
    public void confirmToPay(String type) {
        int _type = -1;
        switch (type) {
            case CASH_PAY:
                _type = 0;
                break;
            case UNION_PAY:
                _type = 2;
                break;
            case ALI_PAY_HK:
                _type = 3;
                break;
            case WEI_CHAT_PAY_HK:
                _type = 4;
                break;
        }

        // Any code not listed above leaves _type at -1 and, like "0", falls through to payByCash.
        switch (_type) {
            case 2:
                getView().payByUnion();
                break;
            case 3:
                getView().payByALi();
                break;
            case 4:
                getView().payByWechat();
                break;
            default:
                getView().payByCash();
        }
    }
}
