/*
 * Holds one process-wide OpenDoorInfoDataModel in a public static field; destroyAllCache forwards
 * to that model's cache clearing.
 */
package com.welbelia.access_control.fun.accessControl.opendoorinfo.model;

/**
 * 开门信息模块的数据管理对象，如果有在地缓存数据需求可以从该类访问，
 * 使用{@link #destroyAllCache()}来析构数据
 */
public class OpenDoorInfoDataManager {

    public static OpenDoorInfoDataModel sOpenDoorInfoDataModel = new OpenDoorInfoDataModel();

    public static void destroyAllCache() {
        sOpenDoorInfoDataModel.destroyAllCache();
    }
}
