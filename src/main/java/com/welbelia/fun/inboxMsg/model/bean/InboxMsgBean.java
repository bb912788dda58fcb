/*
 * Holds one inbox message as read from the server: its ids, module type, content, add time and
 * read flag, plus a checked flag used only by the list's edition mode. After construction, only
 * the read flag and the checked flag can change, since the other fields have getters only.
 */
package com.welbelia.fun.inboxMsg.model.bean;

import org.joda.time.DateTime;

import java.io.Serializable;

/**
 * One inbox message. MsgModuleType names the module it comes from (e.g. "universalAnnounce",
 * "systemMsg", "showLocalDialog"); ClassID and MsgID say what push message it stands for.
 */
public class InboxMsgBean implements Serializable {
    private String InboxMsgId;
    private String ClassID;
    private long MsgID;
    private String MsgModuleType;
    private String Content;
    private String AddTime;
    private boolean IsRead;
    /**
     * Transient, so the edition-mode check is left out of Java serialization and a deserialized
     * bean starts unchecked.
     */
    private transient boolean mIsCheckInEditionMode;

    public String getInboxMsgId() {
        return InboxMsgId;
    }

    public String getClassID() {
        return ClassID;
    }

    public long getMsgID() {
        return MsgID;
    }

    public String getMsgModuleType() {
        return MsgModuleType;
    }

    public String getContent() {
        return Content;
    }

    /**
     * Parses the stored string again on each call and returns a fresh DateTime; a string Joda-Time
     * cannot parse makes this throw IllegalArgumentException.
     */
    public DateTime getAddTime() {
        return new DateTime(AddTime);
    }

    public boolean isRead() {
        return IsRead;
    }

    public void setRead(boolean read) {
        IsRead = read;
    }

    public boolean isCheckInEditionMode() {
        return mIsCheckInEditionMode;
    }

    public void setCheckInEditionMode(boolean checkInEditionMode) {
        mIsCheckInEditionMode = checkInEditionMode;
    }
}
