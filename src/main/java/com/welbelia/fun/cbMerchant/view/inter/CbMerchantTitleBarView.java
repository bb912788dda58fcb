package com.welbelia.fun.cbMerchant.view.inter;

/**
 * The title bar of the mall shop pages.
 */
public interface CbMerchantTitleBarView {
    /**
     * Back to the default state when a page leaves.
     */
    void renew();
}
