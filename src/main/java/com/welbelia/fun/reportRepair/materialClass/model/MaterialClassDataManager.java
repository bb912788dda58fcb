/*
 * Holds one shared MaterialClassDataModel, created eagerly, in a public static field.
 */
package com.welbelia.fun.reportRepair.materialClass.model;

public class MaterialClassDataManager {
    public static MaterialClassDataModel sMaterialClassDataModel = new MaterialClassDataModel();
}
