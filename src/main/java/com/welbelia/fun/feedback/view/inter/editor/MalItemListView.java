/*
 * View contract for the list of malfunction items being edited: it refreshes the list, opens one
 * item for editing, toggles the add control, and picks pictures.
 */
package com.welbelia.fun.feedback.view.inter.editor;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

public interface MalItemListView
        extends BaseView,UserBadAuthorityView<UserInterface> {
    void updateMalItemListUi();

    void showItemEditionUi(String originMalId,int malPosition);

    void showMalItemAdditionUi(boolean canAddNewMal);

    void showPictureEditUi(String originPicPath);

    void closePage();
    /**
     * The view lets the user pick at most maxPickSize pictures and reports the chosen paths
     * through the listener.
     */
    void showPickMultiPictureUi(int maxPickSize,AddPictureListener addPictureListener);
    /**
     * Callback that receives the selected image paths as a list.
     */
    interface AddPictureListener {
        void onImgPathReturn(ArrayList<String> imgSelectedPaths);
    }
}
