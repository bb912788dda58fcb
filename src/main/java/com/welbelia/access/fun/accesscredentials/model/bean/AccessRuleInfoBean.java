package com.welbelia.access.fun.accesscredentials.model.bean;

/**
 * The access rules: a title and an HTML text.
 */
public class AccessRuleInfoBean {
    private String Title;
    private String Content;

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }
}
