package com.welbelia.fun.interestclass.courseregisterotherinfo.view.inter;

/***
 * 班课确认建议单
 */
public interface CourseConfirmView {

    /***
     * 选择微信支付
     */
    void payByWechat();

    /***
     * 选择支付宝支付
     */
    void payByAli();

    /***
     * 选择银联支付
     */
    void payUnion();

    /***
     * 选择现金支付
     */
    void payByCash();

    /***
     * 确认支付
     */
    void confirmPay();

    /***
     * 预约完成
     */
    void bookSuccess();

}
