/*
 * View contract for the FOA result page, which switches between empty, selection, record and
 * evaluation-success screens.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;

/**
 * Adds no user lookup, unlike FoaResultRecordView, only the authority handlers.
 */
public interface FoaResultView extends
        HkBadAuthorityHandlerView
        , UserBadAuthorityView<UserInterface> {
    /**
     * 在网络中获取到的数据为空时, 显示此界面并提示相关信息
     */
    void showEmptyUI();

    /**
     * 显示选择"巡查记录"还是"巡查评价"的界面
     */
    void showFoaSelectionUi();

    /**
     * 显示"foa评价"成功的界面, 用户确认后关闭当前fragment, 并退到首页
     */
    void showFoaEvaluateSuccUi();

    /**
     * 通过对流程的前期操作, 显示巡检记录的界面
     */
    void showFoaResultRecordUi();
}
