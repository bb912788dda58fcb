/*
 * Callbacks a lease-object fragment exposes so that the hosting FragmentActivity's back-press and
 * activity-result events can be pre-handled by it.
 */
package com.welbelia.fun.lease.leaseobj.view.inter;

import android.content.Intent;

public interface LeaseObjBaseView {

    /**
     * 预处理{@link android.support.v4.app.FragmentActivity} 的onBackPressed事件
     */
    boolean onBackPressed();

    /**
     * {@link android.support.v4.app.FragmentActivity} 的onActivityResult 事件
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
