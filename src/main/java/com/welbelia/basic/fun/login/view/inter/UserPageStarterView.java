package com.welbelia.basic.fun.login.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

import rx.Observable;

import rx_activity_result.Result;

/**
 * 启动页面View接口
 */
public interface UserPageStarterView {

    /**
     * 针对module的返回跳转
     * @param dis 返回上一页的页面级别
     */
    void goBackPage(int dis);

    /**
     * 用于跳转至 用户的列表界面
     * @param context context
     * @param cfJumper 发起跳转的fragment，
     *                 通过{@link rx_activity_result.Result#resultCode()}接收startActivityForResult的回调事件
     */
   <T extends Fragment> Observable<Result<T>> showUserListPage(Context context, T cfJumper);

    /**
     * 用于跳转至 用户的注册界面
     * @param context
     * @param cfJumper 发起跳转的fragment，
     *                 通过{@link rx_activity_result.Result#resultCode()}接收startActivityForResult的回调事件
     */
    <T extends Fragment> Observable<Result<T>> showUserRegisterPage(Context context, T cfJumper);

    /**
     * 用于跳转至 用户的详情界面
     * @param context context
     * @param cfJumper 发起跳转的fragment，
     *                 通过{@link rx_activity_result.Result#resultCode()}接收startActivityForResult的回调事件
     * @param userName 用户的标识
     */
    <T extends Fragment> Observable<Result<T>> showUserDetailPage(Context context, T cfJumper, String userName);

    /**
     * 关闭module
     */
    void exitOtModule();

    /**
     * 页面starter presenter
     */
    AppPageStarterPresenter getAppPageStarterPresenter();

    /**
     * 默认退出
     */
    void pageBack();
}
