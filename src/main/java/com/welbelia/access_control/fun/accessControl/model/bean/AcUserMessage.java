package com.welbelia.access_control.fun.accessControl.model.bean;

/**
 * A message for the user of the door page. Types 1 and 2 are shown in a dialog.
 */
public class AcUserMessage {
    private final int mMessageType;
    private final int mMessageContentResId;

    public AcUserMessage(int messageType, int messageContentResId) {
        mMessageType = messageType;
        mMessageContentResId = messageContentResId;
    }

    public int getMessageContentResId() {
        return mMessageContentResId;
    }

    public int getMessageType() {
        return mMessageType;
    }
}
