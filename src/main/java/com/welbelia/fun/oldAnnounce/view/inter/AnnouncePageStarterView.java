/*
 * Navigation contract for the announce module: going back one page or a given number of pages,
 * leaving the module, and opening the list, detail and QR-code pages. The list and detail starters
 * return an rx_activity_result Observable typed to the fragment passed in.
 * AnnounceClassListFragment calls showAnnounceQrCodePage with the class list it received.
 */
package com.welbelia.fun.oldAnnounce.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.AnnounceModule.model.bean.AnnounceClassListBean;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import java.util.ArrayList;

import rx.Observable;

import rx_activity_result.Result;

public interface AnnouncePageStarterView extends AppPageStarterView {
    void pageBack();

    void exitAnnounceModule();

    void goBackPage(int count);

    <T extends Fragment> Observable<Result<T>> showAnnounceListPage(Context context, T targetView);

    <T extends Fragment> Observable<Result<T>> showAnnounceDetailPage(Context ctx, T targetView, String announceClassName, long announceId, int position);

    void showAnnounceQrCodePage(Context context, ArrayList<AnnounceClassListBean> announceClassListBean);
}
