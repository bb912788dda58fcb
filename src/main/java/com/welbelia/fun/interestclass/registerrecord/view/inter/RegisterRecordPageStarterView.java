/*
 * Navigation contract for the register-record module: leaving the module, going back one page or
 * several levels up, and opening the list and detail pages.
 */
package com.welbelia.fun.interestclass.registerrecord.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

/**
 * The page openers return an Observable of Result<T> for the passed fragment type, through which
 * the opened page's outcome reaches the caller.
 */
public interface RegisterRecordPageStarterView extends AppPageStarterView {
    /**
     * 退出本模块
     */
    void exitRegisterRecordModule();

    /**
     * 返回page
     */
    void pageBack();

    /**
     * 回退到第n个父级fragment所在的activity
     */
    void goBackPage(final int num);

    // -------------------------以下是常用UI跳转方法------------------------

    /**
     * 显示工作记录列表界面页面
     */
    <T extends Fragment> Observable<Result<T>> showRegisterRecordListPage(Context context,T dataTransFragment);


    /**
     * @param registerRecordId 工作记录详情Id
     *                       显示工作记录详情页面
     */
    <T extends Fragment> Observable<Result<T>> showRegisterRecordDetailPage(Context context,T dataTransFragment,String registerRecordId);


}
