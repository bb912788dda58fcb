package com.welbelia.fun.trademoudle.tradeotherinfo.model.bean;

/**
 * One of the estate's "other info" texts (GetOtherInfo), e.g. the trade board disclaimer; Content
 * holds HTML text.
 */
public class TradeOtherInfoBean {
    private String Content;

    public String getContent() {
        return Content;
    }
}
