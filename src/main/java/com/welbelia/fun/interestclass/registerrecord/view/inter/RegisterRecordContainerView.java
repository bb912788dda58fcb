/*
 * Defines what the host activity of the register-record pages must offer. It merges the shared
 * container, page-starting, authority, date-time-picker and app-page interfaces, and adds
 * course-specific navigation. Fragments use it to reach the title bar and report their current
 * page. They also use it to open the description, booking, payment, success, detail, declaration
 * and info pages, each taking the Context to start from and the ids or values that page needs.
 */
package com.welbelia.fun.interestclass.registerrecord.view.inter;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.course.model.bean.CourseBean;

public interface RegisterRecordContainerView extends CaBaseContainerView, RegisterRecordPageStarterView,
        UserBadAuthorityView<UserInterface>, DateTimePickerView, DateTimePickerView1, AppPageContainerView {


    /**
     * Warning text for a fragment whose host activity does not meet this interface's requirements;
     * as an interface field it is implicitly static final.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现RegisterRecordContainerView接口";

    /**
     * Layout id of the page container, the same constant for every implementer because interface
     * fields are static final.
     */
    int mContainerResID = R.id.containerFl_registerrecord_activity_main;


    /**
     * Gives fragments the module's title bar so they can set titles and the save action.
     */
    RegisterRecordTitleBarView getRegisterRecordToolBarView();

    /**
     * 设置当前page的fragment
     *
     * @param currentFragment
     */
    void setCurrentFragment(RegisterRecordBaseView currentFragment);

    // ------------------以下个模块公开。不同模块公开的方法不同，------------------------

    void showCourseDescriptionPage(Context context, String id);

    //显示课程预约页面
    void showRegisterCourseInfo(Context context, String courseId);

    //确认付款页面
    void showCourseConfirmPaymentPage(Context context, String registerId, double price,CourseBean mCourseBean);

    //显示支付成功页面
    void showCourseRegisterSuccessPage(Context context, String registerId, double price);

    //显示课程预约历史详情
    void showRegisterRecordDetailPage(Context context, String registerId);

    //显示预约课程声明
    void showCourseRegisterDeclarationFragmentPage(Context context,String courseId);

    //显示付款方式说明和退货条款
    void showCoursePayDescriptionFragmentPage(Context context);

    //显示付款方式说明和退货条款
    void showOtherInfoPage(Context context, int type);
}
