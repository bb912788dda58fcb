package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean;

/**
 * The follow-up appointment's guide pages: how to start, how the state is reported, how to
 * evaluate.
 */
public enum FoaTips {
    OPERATION_START(1),
    STATE_REFLECT(2),
    EVALUATE(3);

    private final int mType;

    FoaTips(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public static FoaTips valueOf8Type(int type) {
        for (FoaTips tips : values()) {
            if (tips.mType == type) {
                return tips;
            }
        }
        return OPERATION_START;
    }
}
