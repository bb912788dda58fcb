/*
 * Callbacks that a host activity passes on to the current lease product page: activity results and
 * back presses.
 */
package com.welbelia.fun.lease.leaseproduct.view.inter;

import android.content.Intent;

public interface LeaseProductBaseView {

    /**
     * activity的特殊事件回调，属于事件回传(刷新页面数据)
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 监听物理键返回动作(左上角的返回箭头)
     *
     * @return false表示未处理，交由下一页处理
     */
    boolean onBackPressed();

}
