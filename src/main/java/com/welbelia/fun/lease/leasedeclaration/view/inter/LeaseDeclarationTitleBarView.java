/*
 * Title bar contract that adds a save button; both methods return the bar itself so calls can be
 * chained.
 */
package com.welbelia.fun.lease.leasedeclaration.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface LeaseDeclarationTitleBarView extends CaBaseTitleBarView<LeaseDeclarationTitleBarView> {
    LeaseDeclarationTitleBarView clickSave(View.OnClickListener onClickListener);
    LeaseDeclarationTitleBarView showSave(boolean isShow);
}
