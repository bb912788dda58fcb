/*
 * View contract for the picture editor, which only shows its editor UI and closes its page.
 */
package com.welbelia.fun.feedback.view.inter.editor;

import com.welbelia.utils.mvp.BaseView;

public interface PictureEditorView extends BaseView {
    void showPictureEditorUi();

    void closePage();
}
