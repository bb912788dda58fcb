package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hkUtils.pc_hk.inter.UpdateUserInfoView;

import org.joda.time.DateTime;

/**
 * The screen for submitting and refreshing the foa evaluation. showEvaluationUi takes a string
 * resource id plus one argument for the failure message, and showEvaluationSuccUi carries the next
 * refresh time.
 */
public interface FoaEvaluationView extends
        UpdateUserInfoView
        , HkBadAuthorityHandlerView
        , UserBadAuthorityView<UserInterface> {
    /**
     * 流程更新成功后, 关闭界面并弹出提示框
     */
    void closeAndOpenEvaluationSuccUi();

    /**
     * 当初始化界面时, 获取的数据为空时, 显示界面并提示信息
     */
    void showEmptyUI();

    /**
     * 当评价信息更新服务器成功后, 在下次轮询中获取到的服务器后, 用此更新界面
     * @param evaluationIsOpenFlag 评价是否已开始
     * @param evaluationStar 评价的权重
     * @param evaluationContent 重大发现汇报的内容
     * @param nextRenewTime 下一次更新需要刷新的时间
     */
    void showEvaluationSuccUi(boolean evaluationIsOpenFlag, int evaluationStar, String evaluationContent, DateTime nextRenewTime);

    /**
     * 当评价信息更新服务器失败后
     *
     * @param resID_tip_str 显示的提示信息
     * @param argument 提示信息的参数
     */
    void showEvaluationUi(int resID_tip_str, String argument);
}
