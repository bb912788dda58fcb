/*
 * Second editor step contract: the malfunction detail states plus showing the editor and closing
 * the page.
 */
package com.welbelia.fun.feedback.view.inter.editor;

import com.welbelia.fun.feedback.view.inter.MalfunctionDetailView;

public interface MalfunctionEditor2View extends MalfunctionDetailView {
    void closePage();

    void showMalfunctionEditor2Ui();
}
