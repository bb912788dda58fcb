package com.welbelia.fun.reportRepair.materialsTypeCategory.materialsCategory.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A material of a materials type, with its unit price. Field names match the server's JSON keys.
 */
public class MaterialsCategoryBean implements Serializable {
    private int WorkMaterialId;
    private BigDecimal Price;

    public int getWorkMaterialId() {
        return WorkMaterialId;
    }

    public BigDecimal getPrice() {
        return Price;
    }
}
