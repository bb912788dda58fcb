package com.welbelia.fun.reportRepair.materialsTypeCategory.materialsType.model.bean;

import java.io.Serializable;

/**
 * A materials type, the group a MaterialsCategoryBean belongs to.
 */
public class MaterialsTypeBean implements Serializable {
}
