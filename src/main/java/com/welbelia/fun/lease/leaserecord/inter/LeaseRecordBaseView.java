/*
 * Lets a hosting container pass back presses and activity results to whichever lease-record page
 * it holds as current.
 */
package com.welbelia.fun.lease.leaserecord.inter;

import android.content.Intent;

public interface LeaseRecordBaseView {

    /**
     * 处理点击回退按钮事件
     * @return 返回true表示消费完毕，false表示未消费
     */
    boolean onBackPressed();
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
