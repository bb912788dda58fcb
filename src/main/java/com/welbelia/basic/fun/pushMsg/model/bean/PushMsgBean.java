package com.welbelia.basic.fun.pushMsg.model.bean;

import java.io.Serializable;

/**
 * A push or inbox message: its class (what kind of page it opens), its id (a record id, or the
 * address of the page for web-page messages) and its content (an inbox message's text; a push's
 * JSON as AppJpushManager hands it on).
 */
public class PushMsgBean implements Serializable {
    public static final int CLASS_ID_ANNOUNCE = 1;
    /**
     * The result of a handover appointment; the content is JSON with RecordResult (1 accepted,
     * anything else turned down), PropertyName and HoaRecordId.
     */
    public static final int CLASS_ID_HANDOVER_APPOINTMENT = 4;
    public static final int CLASS_ID_WEB_URL = 100;

    private final long mClassId;
    private final String mMsgId;
    private final String mContent;

    public PushMsgBean(long classId, String msgId, String content) {
        mClassId = classId;
        mMsgId = msgId;
        mContent = content;
    }

    public PushMsgBean(long classId, long msgId, String content) {
        this(classId, String.valueOf(msgId), content);
    }

    public long getClassId() {
        return mClassId;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public String getContent() {
        return mContent;
    }
}
