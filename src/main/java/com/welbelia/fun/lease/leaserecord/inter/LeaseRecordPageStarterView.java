/*
 * Navigation contract of the lease-record module, used both by outside callers and by fragments
 * that move to other pages. Opening a page returns an Observable of the rx_activity_result Result,
 * typed to the target fragment, which delivers the page's result back to that fragment. The
 * remaining methods step back one or more levels or leave the module.
 */
package com.welbelia.fun.lease.leaserecord.inter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

/**
 * 1、该模块对外联网页、模块view控制方法
 * 2、该模块内部fragment联系其他fragment的入口接口
 */

public interface LeaseRecordPageStarterView extends AppPageStarterView {
    <T extends Fragment> Observable<Result<T>> showLeaseRecordListPage(Context context, T targetFragment);

    <T extends Fragment> Observable<Result<T>> showLeaseRecordDetailPage(Context context, T targetFragment, String leaseRecordId);

    <T extends Fragment> Observable<Result<T>> showQrScannerPage(Context context, T targetFragment);

    /**
     * This overload takes only an Activity and returns nothing, so unlike the Observable variant
     * it gives back no result.
     */
    void showLeaseRecordDetailPage(Activity activity);

    void pageBack();

    void exitLeaseRecordModule();

    /**
     * @param pageStep 返回需要返回的页面层次,例如:1,返回到上层页面,2,返回到上上层页面,依次类推
     */
    void goBackPage(int pageStep);
}
