/*
 * Navigation contract for the module, covering back, multi-step back and exit. Its launchers open
 * the list or detail page and emit the outcome as an Observable of a rx_activity_result Result
 * bound to the calling fragment.
 */
package com.welbelia.fun.getOtherInfo.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

public interface GetOtherInfoPageStarterView extends AppPageStarterView {


    /**
     * 返回处理
     */
    void pageBack();

    void exitGetOtherInfoModule();

    /**
     * step gives how many pages to go back.
     */
    void goBackPage(int step);

    <T extends Fragment> Observable<Result<T>> showGetOtherInfoListPage(final Context context, final T target);

    <T extends Fragment> Observable<Result<T>> showGetOtherInfoDetailPage(final Context context, final T target, int type);


}
