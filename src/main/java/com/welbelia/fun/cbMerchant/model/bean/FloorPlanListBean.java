package com.welbelia.fun.cbMerchant.model.bean;

import java.io.Serializable;

/**
 * A floor of the mall with its plan. The tree holds only the view interfaces that name it.
 */
public class FloorPlanListBean implements Serializable {
}
