package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.view.inter;

import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.bean.WorkIssueBean;

import java.util.ArrayList;

/**
 * Shows the issues of the chosen work tray and the ones picked.
 */
public interface WorkIssueListView {
    void showWorkIssueListUi();

    void showEmptyWorkIssueListUi();

    void showFailWorkIssueListUi();

    void showSelectedWorkIssueUiAction(ArrayList<WorkIssueBean> workIssueBeans);
}
