package com.welbelia.fun.reportRepair.malfunctionStaff.model.bean;

import java.io.Serializable;

/**
 * A staff member a repair request can be handed to (building admin, junior engineer, technician).
 * Field names match the server's JSON keys.
 */
public class MalfunctionStaffBean implements Serializable {
    private int UserId;
    private String FirstName;
    private String LastName;

    public int getUserId() {
        return UserId;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }
}
