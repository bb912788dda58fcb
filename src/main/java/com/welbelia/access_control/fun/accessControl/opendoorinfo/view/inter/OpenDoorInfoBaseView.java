package com.welbelia.access_control.fun.accessControl.opendoorinfo.view.inter;

import android.content.Intent;

/**
 * 开门信息模块的fragment的基类
 */
public interface OpenDoorInfoBaseView {

    /**
     * 从开门信息模块外部触发的页面返回事件
     * 比如：当页面叠加了activity后，安卓按键点击事件
     */
    boolean onBackPressed();

    /**
     * 当有startActivityForResult请求结果时触发的事件
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

}
