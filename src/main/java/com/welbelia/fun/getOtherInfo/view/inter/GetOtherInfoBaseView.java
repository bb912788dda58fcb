/*
 * Interface a container uses to pass activity results and back presses to its current page.
 * onBackPressed reports whether the page consumed the press.
 */
package com.welbelia.fun.getOtherInfo.view.inter;

import android.content.Intent;

/**
 * 说明:GetOtherInfo基类
 * 详情:GetOtherInfoBaseActivity是GetOtherInfo的放置Fragment的容器framelayout所在Activity;
 * GetOtherInfoBaseFragment是GetOtherInfo的Fragment的基类
 * GetOtherInfoBaseView是GetOtherInfoBaseFragment的父接口
 */
public interface GetOtherInfoBaseView {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onBackPressed();
}
