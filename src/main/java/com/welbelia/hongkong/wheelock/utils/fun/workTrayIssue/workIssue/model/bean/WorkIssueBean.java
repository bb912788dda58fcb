/*
 * A work-tray issue as read from the server. Gson fills the two private fields by their names,
 * MalfunctionClassId and Name, so renaming them changes which JSON keys are read.
 * getWorkIssueIdListString turns a list of issues into one comma-separated id string.
 */
package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One issue of a work tray.
 */
public class WorkIssueBean implements Serializable {
    private String MalfunctionClassId;
    private String Name;

    public String getWorkIssueId() {
        return MalfunctionClassId;
    }

    public String getName() {
        return Name;
    }

    /**
     * The ids joined by commas, e.g. "3,7"; "" for null or no issues.
     */
    public static String getWorkIssueIdListString(List<WorkIssueBean> workIssueBeans) {
        if (workIssueBeans == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (WorkIssueBean bean : workIssueBeans) {
            // A comma goes before every id except the first. A null id is written as the text
            // null.
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(bean.getWorkIssueId());
        }
        return builder.toString();
    }
}
