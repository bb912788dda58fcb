package com.welbelia.fun.cbMerchant.model.bean;

import java.io.Serializable;

/**
 * A shop class (category) of the mall. The tree holds only the view interfaces that name it.
 */
public class ShopClassListBean implements Serializable {
}
