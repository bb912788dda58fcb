/*
 * Navigation contract of the module: go back one page, go back by a page count, or leave the
 * module. The list and detail openers return an Observable of an rx_activity_result Result typed
 * to the requesting fragment, which the caller subscribes to. The detail opener also takes the
 * status id.
 */
package com.welbelia.access_control.fun.accessControl.opendoorinfo.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

public interface OpenDoorInfoPageStarterView extends AppPageStarterView {

    /**
     * 当前页面返回上一页面动作
     */
    void pageBack();

    /**
     * 退出开门信息模块（整个开门信息板块）
     */
    void exitOpenDoorInfoModule();

    /**
     * 进入开门信息列表页面
     */
    <T extends Fragment> Observable<Result<T>> showOpenDoorInfoListPage(Context context, T requestFragment);

    /**
     * 进入门禁信息详情页面
     */
    <T extends Fragment> Observable<Result<T>> showOpenDoorInfoDetailPage(Context context, T requestFragment,
          String openDoorStatusId);

    /**
     * @param pageCount 返回的页面数
     */
    void goBackPage(int pageCount);

}
