/*
 * Fluent title bar contract for the lease pages. Every method returns this same interface so calls
 * chain. Each of the save, lease record and product info actions has one click-listener setter and
 * one show toggle.
 */
package com.welbelia.fun.lease.leaseproduct.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface LeaseProductTitleBarView extends CaBaseTitleBarView<LeaseProductTitleBarView> {

    //保存
    LeaseProductTitleBarView clickSave(View.OnClickListener onClickListener);
    LeaseProductTitleBarView showSave(boolean isShow);

    //租赁记录
    LeaseProductTitleBarView clickLeaseRecord(View.OnClickListener onClickListener);
    LeaseProductTitleBarView showLeaseRecord(boolean isShow);

    //商品信息
    LeaseProductTitleBarView clickProductInfo(View.OnClickListener onClickListener);
    LeaseProductTitleBarView showProductInfo(boolean isShow);

}
