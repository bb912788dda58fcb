/*
 * View contract for the page showing whether a FOA record is complete; it also covers phone calls,
 * user-info updates and the confirmation tip dialog.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import com.welbelia.hkUtils.base.inter.PhoneCallView;
import com.welbelia.hkUtils.pc_hk.inter.UpdateUserInfoView;
import com.welbelia.utils.mvp.BaseView;

/**
 * Extends BaseView so a presenter can attach to it.
 */
public interface FoaResultRecordStateView extends BaseView,
        UpdateUserInfoView
        , PhoneCallView
        , HoaAndFulTipDialogView {
    /**
     * 设置完成或者未完成的界面, 设置fragment显示图标与相关字样
     *
     * @param argument 如果"state"是已完成的, 则fragment显示"已完成"字样, 反之显示"未完成"字样
     */
    void setFoaStateUi(String argument);

    /**
     * 显示foa评价界面, 此界面提供多个星星以及评语框, 用户提交后, 数据上传online系统
     */
    void showFoaEvaluateUi();

    /**
     * 当界面加载后无数据时, 显示此界面并提示相关信息
     */
    void showEmptyUI();
}
