package com.welbelia.fun.cbMerchant.view.inter;

/**
 * A page of the mall shop module; the host asks it first when back is pressed.
 */
public interface CbMerchantBaseView {
    boolean onBackPressed();
}
