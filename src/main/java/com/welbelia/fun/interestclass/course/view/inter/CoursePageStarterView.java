/*
 * Navigation contract for the course module. It covers stepping back one page or several, opening
 * the course list or a course's detail page as an Observable of the started fragment's Result, and
 * leaving the module.
 */
package com.welbelia.fun.interestclass.course.view.inter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

public interface CoursePageStarterView extends AppPageStarterView {
    void pageBack();

    void goBackPage(int backPageStep);


    <T extends Fragment> Observable<Result<T>> showCourseListPage(@NonNull Context context, @Nullable T from);
    <T extends Fragment> Observable<Result<T>> showCourseDetailPage(@NonNull Context context, T from, @NonNull String courseId);

    void exitCourseModule();
}
