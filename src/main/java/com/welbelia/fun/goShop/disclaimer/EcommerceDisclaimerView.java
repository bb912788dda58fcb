/*
 * Screen contract for the disclaimer flow. The presenter calls showEcommerceDisclaimerUi with a
 * listener and a type code. It calls one of the show...UiAction methods to open the full
 * disclaimer, or to open the target page once the prompt is skipped or confirmed.
 */
package com.welbelia.fun.goShop.disclaimer;

import com.welbelia.utils.mvp.BaseView;

public interface EcommerceDisclaimerView extends BaseView {
    /**
     * 显示免责声明弹窗
     */
    void showEcommerceDisclaimerUi(ViewLister lister,int type);

    interface ViewLister {
        /**
         * 确认按钮 被点击
         *
         * @param isDismissNextTime 是否下次不用显示
         */
        void onConfirmBtnClick(boolean isDismissNextTime);

        /**
         * 更多详情 被点击
         */
        void onMoreDetailBtnClick();
    }

    interface ViewCloseLister {

        void onCloseBtnClick();
    }

    /**
     * 显示全版免责信息
     */
    void showFullDisclaimerUiAction();

    /**
     * 不点开免责声明进入主页
     */
    void showEcommerceHomeUiAction();

    /**
     * 不点开免责声明进入秒杀
     */
    void showFlashSaleUiAction();
    /**
     * 不点开免责声明进入服务
     */
    void showServerUiAction();
}
