/*
 * Base contract for user-info screens: it receives user info as a JSON string and must supply a
 * Context.
 */
package com.welbelia.basic.pc_hk.inter;

import android.content.Context;

import com.welbelia.utils.mvp.BaseView;

public interface UpdateUserInfoView extends BaseView {

    void doAfterGetUserInfo(String json);

    /**
     * 获取应用上下文
     */
    @Override
    Context getContext();
}
