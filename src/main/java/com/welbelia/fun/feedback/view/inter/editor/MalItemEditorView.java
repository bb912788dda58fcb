/*
 * View contract for editing one malfunction item: it shows the item, opens picture editing from
 * the original picture path and closes the page, with user-authority callbacks.
 */
package com.welbelia.fun.feedback.view.inter.editor;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.utils.mvp.BaseView;

public interface MalItemEditorView
        extends BaseView,UserBadAuthorityView<UserInterface> {
    void showMalItemEditorUi(MalfunctionBean.MalItemBean malItem);

    void showPictureEditUi(String originPicPath);

    void closePage();
}
