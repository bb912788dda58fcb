/*
 * Adds a modification UI built from an UploadRepairArg, an addition UI and page closing to the
 * repair detail view.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;

public interface RepairEditorView extends RepairDetailView{


    void showRepairModificationUi(DefectServerInterface.UploadRepairArg uploadRepairArg);

    void showRepairAdditionUi();

    void closePage();

}
