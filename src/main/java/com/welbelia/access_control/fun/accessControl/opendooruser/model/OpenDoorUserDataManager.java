/*
 * Keeps one static OpenDoorUserDataModel for the whole module and clears its caches on request.
 */
package com.welbelia.access_control.fun.accessControl.opendooruser.model;

/**
 * 开门用户模块的数据管理对象，如果有在地缓存数据需求可以从该类访问，
 * 使用{@link #destroyAllCache()}来析构数据
 */
public class OpenDoorUserDataManager {

    public static OpenDoorUserDataModel sOpenDoorUserDataModel = new OpenDoorUserDataModel();

    /**
     * 析构该模块的所有缓存使用
     */
    public static void destroyAllCache() {
        // Called from OpenDoorUserModule.destroyAllCache.
        sOpenDoorUserDataModel.destroyAllCache();
    }
}
