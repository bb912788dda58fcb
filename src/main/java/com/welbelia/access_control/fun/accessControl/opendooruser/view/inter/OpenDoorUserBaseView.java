/*
 * Lets a host pass back presses and activity results on to the current child page.
 */
package com.welbelia.access_control.fun.accessControl.opendooruser.view.inter;

import android.content.Intent;

/**
 * 开门用户模块的子fragment
 */

public interface OpenDoorUserBaseView {
    /**
     * 处理按下返回键的操作
     */
    public boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
