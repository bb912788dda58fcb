/*
 * Defines a contract for a dialog that shows string options and reports back the index of the
 * chosen one.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scDoLick.view.inter;

public interface MultiSelectionDialogView {

    void showMultiSelectionDialogUi(String[] types, Listener listener);

    interface Listener{

        void onItemSelected(int position);

    }
}
