/*
 * Navigation contract: step back one page or several, leave the module, or open the list and
 * detail pages. The list and detail calls return an Observable of rx_activity_result Result typed
 * by the given fragment, and the detail page also takes a payId.
 */
package com.welbelia.fun.interestclass.courseregisterotherinfo.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

public interface CourseRegisterOtherInfoPageStarterView extends AppPageStarterView {

    void pageBack();

    void goBackPage(int backStep);

    <T extends Fragment> Observable<Result<T>> showCourseRegisterOtherInfoListPage(Context context, T fragment);

    <T extends Fragment> Observable<Result<T>> showCourseRegisterOtherInfoDetailPage(Context context, T fragment, String payId);

    void exitCourseRegisterOtherInfoModule();

}
