/*
 * Holds one process-wide TimeDataModel and lets callers clear all its cached data.
 */
package com.welbelia.fun.lease.time.model;

/**
 * 时间 请求管理类
 */
public class TimeDataManager {

    public static TimeDataModel sTimeDataModel = new TimeDataModel();

    /**
     * 销毁整个界面model 层数据缓存.
     */
    public static void destroyAllCache(){
        sTimeDataModel.destroyAllCache();
    }
}
