/*
 * Fragment-side contract of the time module; the container is told which fragment is current
 * through TimeContainerView.setCurrentFragment.
 */
package com.welbelia.fun.lease.time.inter;

import android.content.Intent;

public interface TimeBaseView {

    //以下两个方法用于通知child fragment一些顶层activity事件，如：返回键，activity结果等。
    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
