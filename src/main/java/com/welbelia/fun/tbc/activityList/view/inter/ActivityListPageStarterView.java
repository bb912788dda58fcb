package com.welbelia.fun.tbc.activityList.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

/**
 * Navigation for the activityList module, added on top of AppPageStarterView.
 * showActivityListListPage returns an Observable that delivers the result to the requesting
 * fragment. goBackPage pops the given number of pages.
 */
public interface ActivityListPageStarterView extends AppPageStarterView
{
    /**
     * 启动activityList页
     *
     * @param context       上下文
     * @param requestFragment  返回时的fragment
     * @param title     标题
     * @param action    进入动画
     * @param url       url(非必须)
     * @param extraData 保留（非必需）
     * @param <F>       泛型
     * @return rx返回链
     */
    <F extends Fragment>
    Observable<Result<F>> showActivityListListPage(Context context, F requestFragment, String title, String action,
                                                   String url, String extraData);

    /**
     * 退出activityList模块
     */
    void exitActivityListModule();

    /**
     * activityList模块页返回上一页
     */
    void pageBack();

    /**
     * activityList模块页返回
     *
     * @param popStackCnt 回退页面的层数
     */
    void goBackPage(int popStackCnt);
}
