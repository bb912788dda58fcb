package com.welbelia.fun.cbMerchant.view.inter;

/**
 * The activity that hosts the mall shop pages.
 */
public interface CbMerchantContainerView {
    void setCurrentFragment(CbMerchantBaseView cbMerchantBaseView);

    CbMerchantTitleBarView getCbMerchantToolBarView();
}
