/*
 * Shows a list of string choices and reports the index of the chosen item through its Listener.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.view.inter;

/**
 *  列表选择框
 */

public interface MultiSelectionDialogView {
    void showMultiSelectionDialogUi(String[] choiceItems, Listener listener);

    public static interface Listener{

        // 选择了哪个条目
        public void onItemSelected(int which); // 表示选择了哪个条目
    }

}
