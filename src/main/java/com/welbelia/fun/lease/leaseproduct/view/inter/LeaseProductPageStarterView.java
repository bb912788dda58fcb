/*
 * Navigation contract for the lease module. The fragment-page methods return an rx Observable of
 * an rx_activity_result Result, so the caller subscribes to get the result code and the target
 * fragment back. The lease record pages are started from an Activity and return nothing. Separate
 * methods handle going back one page, going back several, and leaving the module.
 */
package com.welbelia.fun.lease.leaseproduct.view.inter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.lease.leaseproduct.model.bean.LeaseProductBean;

import rx.Observable;

import rx_activity_result.Result;

public interface LeaseProductPageStarterView extends AppPageStarterView {

    //==================================== 页面跳转 ******************************************

    <T extends Fragment> Observable<Result<T>> showLeaseProductListPage(
            Context context, T targetUI);

    <T extends Fragment> Observable<Result<T>> showLeaseProductDetailPage(
            Context context, T targetUI, LeaseProductBean leaseProductBean);

    <T extends Fragment> Observable<Result<T>> showLeaseProductDetailPage(
            Context context, T targetUI, String leaseProductId);

    void startLeaseRecordListPage(Activity activity);

    void startLeaseRecordDetailPage(Activity activity, String leaseId);

    void pageBack();
    void goBackPage(int count);

    void exitLeaseProductModule();

}
