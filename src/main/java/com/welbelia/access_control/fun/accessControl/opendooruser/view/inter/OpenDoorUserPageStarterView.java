package com.welbelia.access_control.fun.accessControl.opendooruser.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

/**
 * 启动开门用户模块的各个页面所要实现的接口
 */

public interface OpenDoorUserPageStarterView extends AppPageStarterView {

    /**
     * 显示开门用户页面
     */
    public abstract <T extends Fragment> Observable<Result<T>> showOpenDoorUserListPage(Context context, T currentFragment);

    /**
     * 显示开门用户详情页面
     */
    public abstract <T extends Fragment> Observable<Result<T>> showOpenDoorUserDetailPage(Context context, T currentFragment, String userId);

    /**
     * 返回上一页
     */
    public void goBackPage(int partMainPageFragmentIndex);

    /**
     * 退出开门用户模块
     */
    public void exitOpenDoorUserModule();

    /**
     * 返回上一页
     */
    public void pageBack();
}
