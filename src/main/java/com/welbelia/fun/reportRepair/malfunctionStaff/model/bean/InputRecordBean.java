package com.welbelia.fun.reportRepair.malfunctionStaff.model.bean;

import java.io.Serializable;

/**
 * One entry of the input record list a staff member picks from (InputRecordListView).
 */
public class InputRecordBean implements Serializable {
}
