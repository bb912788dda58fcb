/*
 * Navigation operations for the num module on top of AppPageStarterView: go back one page or
 * several, open the list or detail page as an Rx Observable of the activity Result, and exit the
 * module.
 */
package com.welbelia.fun.lease.num.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

public interface NumPageStarterView extends AppPageStarterView {

    void pageBack();//页面返回

    void goBackPage(int stackCount);

    //显示NumListPage，并在返回上级页时通知上一模块
    <T extends Fragment> Observable<Result<T>> showNumListPage(Context context, T requester);

    <T extends Fragment> Observable<Result<T>> showNumDetailPage(Context context, T requester, String targetNumBeanId);

    //退出本模块
    void exitNumModule();
}
