/*
 * Navigation contract for the declaration module: leave the module, go back one or several pages,
 * or open list and detail pages. Opening a list or detail page returns an RxActivityResult
 * observable that emits the result delivered back to the given fragment.
 */
package com.welbelia.fun.lease.leasedeclaration.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

public interface LeaseDeclarationPageStarterView extends AppPageStarterView {

    public void exitLeaseDeclarationModule();

    public void pageBack();

    public <T extends Fragment> Observable<Result<T>> showLeaseDeclarationListPage(Context context, T artg);

    public <T extends Fragment> Observable<Result<T>> showLeaseDeclarationDetailPage(Context context, T prePageFragment, String leaseDeclarationId);

    public void goBackPage(int pageNum);

}
