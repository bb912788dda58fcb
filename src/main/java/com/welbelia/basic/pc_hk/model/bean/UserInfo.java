package com.welbelia.basic.pc_hk.model.bean;

import java.io.Serializable;

/**
 * Describe:用户信息
 */


public class UserInfo implements Serializable {
    /**
     * UserHK extends com.welbelia.Module.bean.UserInfo, not this class of the same name. There is
     * no constructor or setter, so fields are null until filled from outside.
     */
    private String UserId;
    private String Salt;
    private String TestCodeValue;

    public String getUserId() {
        return UserId;
    }

    public String getSalt() {
        return Salt;
    }

    public String getTestCodeValue() {
        return TestCodeValue;
    }
}
