/*
 * Keeps the current tray's issues and a boolean array of the same length, where entry i says
 * whether issue i is picked. updateWorkIssueList replaces both and may preselect ids.
 * setSelectedItems8id and selectMultiWorkIssue change the picks and report the picked beans to the
 * view. getIssueStrItems and getCheckedIssueItems give names and picks that match by index. The
 * view is held weakly, and every view call is skipped when none is attached.
 */
package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.presenter;

import android.text.TextUtils;

import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.view.inter.WorkIssueListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The issues of one work tray and which of them are picked. Its view is the WorkTrayListPresenter,
 * which passes the calls on to the page.
 */
public class WorkIssueListPresenter {
    private WeakReference<WorkIssueListView> mViewRef;
    private List<WorkIssueBean> mWorkIssueBeanList;
    private boolean[] mCheckedIssueItems;

    public void attachView(WorkIssueListView view) {
        mViewRef = new WeakReference<>(view);
    }

    public void detachView(boolean retainInstance) {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    private WorkIssueListView getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    public void updateWorkIssueList(List<WorkIssueBean> workIssueBeans, boolean isShowListUi) {
        updateWorkIssueList(workIssueBeans, isShowListUi, null);
    }

    /**
     * Takes the issues of a newly chosen tray; the ids in selectedIdList (comma separated) start
     * picked.
     */
    public void updateWorkIssueList(List<WorkIssueBean> workIssueBeans, boolean isShowListUi, String selectedIdList) {
        // A null list becomes an empty one so the size and isEmpty calls below work. An empty list
        // shows the empty state whatever isShowListUi says.
        mWorkIssueBeanList = workIssueBeans == null ? new ArrayList<WorkIssueBean>() : workIssueBeans;
        // A fresh all-false array drops the picks of the previous tray.
        mCheckedIssueItems = new boolean[mWorkIssueBeanList.size()];
        if (!TextUtils.isEmpty(selectedIdList)) {
            // Picks are set before the view check, so they hold even when no view is attached.
            setSelectedItems8id(selectedIdList);
        }
        WorkIssueListView view = getView();
        if (view == null) {
            return;
        }
        if (mWorkIssueBeanList.isEmpty()) {
            view.showEmptyWorkIssueListUi();
        } else if (isShowListUi) {
            view.showWorkIssueListUi();
        }
    }

    public void setSelectedItems8id(String selectedIdList) {
        if (mWorkIssueBeanList == null || mCheckedIssueItems == null || selectedIdList == null) {
            return;
        }
        // Ids are matched as exact strings. With "3,7" and issues 3, 5, 7 the picks become true,
        // false, true, while " 7" with a space would not match 7. Every entry is rewritten, so ids
        // not given are unpicked and ids not in the list are ignored.
        List<String> ids = Arrays.asList(selectedIdList.split(","));
        for (int i = 0; i < mWorkIssueBeanList.size(); i++) {
            mCheckedIssueItems[i] = ids.contains(mWorkIssueBeanList.get(i).getWorkIssueId());
        }
        WorkIssueListView view = getView();
        if (view != null) {
            view.showSelectedWorkIssueUiAction(getSelectedMultiWorkIssueBeen());
        }
    }

    /**
     * Null until a tray is chosen.
     */
    public boolean[] getCheckedIssueItems() {
        // Returns a copy, so changing the returned array does not change the picks.
        return mCheckedIssueItems == null ? null : mCheckedIssueItems.clone();
    }

    /**
     * Names come in list order, so index i matches entry i of getCheckedIssueItems. With no list
     * the result is an empty array.
     */
    public String[] getIssueStrItems() {
        String[] names = new String[mWorkIssueBeanList == null ? 0 : mWorkIssueBeanList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mWorkIssueBeanList.get(i).getName();
        }
        return names;
    }

    public void selectMultiWorkIssue(boolean[] checkedIssueItems) {
        if (checkedIssueItems == null || mWorkIssueBeanList == null) {
            return;
        }
        // The caller's array is copied, so later changes to it are not seen. Its length is not
        // checked against the list.
        mCheckedIssueItems = checkedIssueItems.clone();
        WorkIssueListView view = getView();
        if (view != null) {
            view.showSelectedWorkIssueUiAction(getSelectedMultiWorkIssueBeen());
        }
    }

    public ArrayList<WorkIssueBean> getSelectedMultiWorkIssueBeen() {
        ArrayList<WorkIssueBean> selected = new ArrayList<>();
        if (mWorkIssueBeanList == null || mCheckedIssueItems == null) {
            return selected;
        }
        // Stopping at the shorter of the list and the array keeps a picks array of a different
        // length from reading out of bounds.
        for (int i = 0; i < mWorkIssueBeanList.size() && i < mCheckedIssueItems.length; i++) {
            if (mCheckedIssueItems[i]) {
                selected.add(mWorkIssueBeanList.get(i));
            }
        }
        return selected;
    }
}
