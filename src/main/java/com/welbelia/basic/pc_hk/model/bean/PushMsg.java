/*
 * Holds a push message's content text, exposed read-only through one getter.
 */
package com.welbelia.basic.pc_hk.model.bean;

public class PushMsg {
    private String MsgContent;

    public String getMsgContent() {
        return MsgContent;
    }
}
