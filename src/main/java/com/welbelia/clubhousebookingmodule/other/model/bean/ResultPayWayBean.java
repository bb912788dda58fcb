package com.welbelia.clubhousebookingmodule.other.model.bean;

import java.io.Serializable;

/**
 * One way to pay that the merchant offers (MerchantPayWay). PayWayId picks the flow on the
 * pay-confirm page (4 counter, 2/10 WeChat HK, 8/9 SicPay, 11 AlipayHK, 14/15 web payment);
 * Status 1 means it can be used now.
 */
public class ResultPayWayBean implements Serializable {

    private int PayWayId;
    private String ShowName;
    private String ShowTips;
    private String Logo;
    private int Status;
    private int Sort;

    public int getPayWayId() {
        return PayWayId;
    }

    public String getShowName() {
        return ShowName;
    }

    public String getShowTips() {
        return ShowTips;
    }

    public String getLogo() {
        return Logo;
    }

    public int getStatus() {
        return Status;
    }

    public int getSort() {
        return Sort;
    }
}
