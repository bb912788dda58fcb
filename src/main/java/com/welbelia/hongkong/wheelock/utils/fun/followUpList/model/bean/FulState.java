/*
 * Integer codes for the state of a matter or item, plus a generic helper that picks one of four
 * caller-supplied values by state.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean;

/**
 * States of a follow-up matter or item: 0 deleted, 1 processing again, 2 completed, 4 local (not
 * submitted yet).
 */
public class FulState {
    public static final int INT_STATE_DELETED = 0;
    public static final int INT_STATE_PROCESSING = 1;
    public static final int INT_STATE_COMPLETED = 2;
    public static final int INT_STATE_LOCAL = 4;

    /**
     * Any code other than 1, 2 or 4 falls to default and yields delT. That covers 0 (deleted), but
     * also unlisted codes such as 3 or -1.
     */
    public static <T> T chooseObj8State(int state, T delT, T reprocessingT, T completedT, T localT) {
        switch (state) {
            case INT_STATE_PROCESSING:
                return reprocessingT;
            case INT_STATE_COMPLETED:
                return completedT;
            case INT_STATE_LOCAL:
                return localT;
            default:
                return delT;
        }
    }
}
