/*
 * Serializable holder for the WebUrl field parsed from the GetWebUrl response.
 */
package com.welbelia.basic.easyLife.model.bean;

import java.io.Serializable;

public class EasyLifeUrlBean implements Serializable {

    String WebUrl;

    public String getWebUrl() {
        return WebUrl;
    }
}
