/*
 * Navigation contract of the trade module. Each page opener takes a context and the current
 * fragment and returns an Observable of rx_activity_result Result typed to that fragment. The
 * remaining methods show a disclaimer dialog, go back one or several pages, or leave the module.
 */
package com.welbelia.fun.trademoudle.trade.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

public interface TradePageStarterView extends AppPageStarterView {
    <T extends Fragment> Observable<Result<T>> showTradeListPage(Context context, T currentFragment);

    <T extends Fragment> Observable<Result<T>> showTradeDetailPage(Context context, T currentFragment, String tradeId);

    <T extends Fragment> Observable<Result<T>> showTradeCreatePage(Context context, T currentFragment);

    <T extends Fragment> Observable<Result<T>> showTradeRecordListPage(Context context, T currentFragment, long loginId);

    <T extends Fragment> Observable<Result<T>> showTradeRecordDetailPage(Context context, T currentFragment, String tradeId);

    void showTradeDisclaimerDialog(String title, String disclaimer);

    void goBackPage(int pageCount);

    void pageBack();

    void exitTradeModule();
}
