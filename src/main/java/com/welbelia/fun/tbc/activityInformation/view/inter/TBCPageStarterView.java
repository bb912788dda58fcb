/*
 * Navigation contract for the TBC host: stepping back, leaving the module, reaching the app page
 * starter, and opening the list or detail page as an Observable that emits the Result delivered to
 * the given receiver fragment.
 */
package com.welbelia.fun.tbc.activityInformation.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

import rx.Observable;

import rx_activity_result.Result;

public interface TBCPageStarterView {

    void goBackPage(int stepNum);

    void pageBack();

    void exitOtModule();
    AppPageStarterPresenter getAppPageStarterPresenter();

    <T extends Fragment> Observable<Result<T>> showTBCListPage(Context context, T resultReceiverFragment);

    <T extends Fragment> Observable<Result<T>> showTBCDetailPage(Context context, T resultReceiverFragment, String tbcId);
}
