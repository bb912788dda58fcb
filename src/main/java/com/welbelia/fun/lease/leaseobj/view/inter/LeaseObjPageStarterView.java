/*
 * Navigation contract for the lease-object module. Detail and list pages open as Observables of
 * rx_activity_result Results typed to the calling fragment, alongside calls to leave the module or
 * step back.
 */
package com.welbelia.fun.lease.leaseobj.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

public interface LeaseObjPageStarterView extends AppPageStarterView {

    <T  extends  Fragment> Observable<Result<T>> showLeaseObjDetailPage(Context ctx, T fragment, String leaseObjId);


    <T  extends  Fragment> Observable<Result<T>> showLeaseObjListPage(Context ctx, T fragment);


    //退出租约模块
    void exitLeaseObjModule();

    void pageBack();

    void goBackPage(int steps);
}
