package com.welbelia.access.fun.accesscredentials.model.bean;

/**
 * One row of the door list: 1 a plain reader, 2 a gate with in and out sides, 3 a locker.
 */
public interface AccessEntranceObj {
    int TYPE_LIST = 1;
    int TYPE_GATE = 2;
    int TYPE_LOCKER = 3;

    int getAccessEntranceType();

    String getName();

    AccessControlBean getAccessControlBean();
}
