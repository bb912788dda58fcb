package com.welbelia.fun.cbMerchant.model.bean;

import java.io.Serializable;

/**
 * A shop of the mall in a list. The tree holds only the view interfaces that name it.
 */
public class ShopListBean implements Serializable {
}
