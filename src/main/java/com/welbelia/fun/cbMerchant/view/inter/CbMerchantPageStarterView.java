/*
 * Navigation contract for the merchant module on top of AppPageStarterView. It covers leaving the
 * module, going back one page or to a page index, and opening the shop list, shop search and shop
 * detail pages. Each of the last three returns an Observable of Result typed by the fragment
 * passed in.
 */
package com.welbelia.fun.cbMerchant.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

public interface CbMerchantPageStarterView extends AppPageStarterView {

    public void exitSampleModule();

    public void pageBack();

    public void goBackPage(int pageIndex);

    public <T extends Fragment> Observable<Result<T>> showRcShopList(Context context, T fragment, String type, boolean isNearByTheShopClass, long floorId);

    public <T extends Fragment> Observable<Result<T>> showRcShopSearchMultiList(Context context, T fragment);

    public <T extends Fragment> Observable<Result<T>> showRcShopDetailPage(Context context, T fragment, long shopId);



}
