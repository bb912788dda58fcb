package com.welbelia.fun.reportRepair.malfunction.view.inter;

import com.welbelia.fun.reportRepair.malfuctionClass.view.inter.MalfunctionTypeListView;
import com.welbelia.fun.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.fun.reportRepair.materialClass.view.inter.MaterialClassListView;

/**
 * The two steps of a new repair request: what is shown for the type, category and material lists
 * comes from MalfunctionTypeListView and MaterialClassListView.
 */
public interface MalfunctionEditorView extends MalfunctionTypeListView, MaterialClassListView {

    /**
     * Shows the request being edited (the draft kept by MalfunctionDataManager).
     */
    void showMalfunctionArgUiAction(MalfunctionServerInterface.UploadMalfunctionArg arg);

    /**
     * Re-checks whether the step can go on (next / submit button).
     */
    void showBtnEnable();

    void closePage();
}
