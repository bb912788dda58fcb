/*
 * Holds one shared data model instance that presenters reach statically.
 */
package com.welbelia.basic.fun.webUrl.model;

public class WebUrlFwDataManager {
    public static WebUrlFwDataModel sWebUrlFwDataModel = new WebUrlFwDataModel();
}
