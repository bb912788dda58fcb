/*
 * Combines the detail, item list and type list contracts for the first editor step; closePage
 * comes from MalItemListView and is declared again here.
 */
package com.welbelia.fun.feedback.view.inter.editor;

import com.welbelia.fun.feedback.view.inter.MalTypeListView;
import com.welbelia.fun.feedback.view.inter.MalfunctionDetailView;

public interface MalfunctionEditor1View
        extends MalfunctionDetailView,MalItemListView,MalTypeListView {
    void showMalfunctionEditor1Ui();

    void showEditor2Page(String initMalId);

    @Override
    void closePage();
}
