/*
 * Navigation contract: the two page-showing methods return an Observable of a Result for the given
 * fragment, alongside going back one page, back a number of pages, or leaving the module.
 */
package com.welbelia.fun.reportRepair.workLog.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import rx.Observable;

import rx_activity_result.Result;

public interface WorkLogPageStarterView {
    <T extends Fragment> Observable<Result<T>> showWorkLogListPage(Context context, T fragment, String requestCode, String ResultCode);
    <T extends Fragment> Observable<Result<T>> showWorkLogDetailPage(Context context, T fragment, String requestCode, String ResultCode);


    void pageBack();
    void goBackPage(int page);
    void exitOtModule();

}
