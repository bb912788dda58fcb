/*
 * Declares what the matter creation and editing page shows: action sheets and pickers whose
 * choices return through FulMatterEditionPresenter's listeners, editors for place, text, items and
 * pictures, and the submit result. These sit on top of the detail view's display and both
 * bad-authority handlers.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulPlace;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulMatterEditionPresenter;

import java.util.ArrayList;

/**
 * The page that creates or edits a matter: place, phone, picture and text items.
 */
public interface FulMatterEditionView extends FulMatterDetailView, HkBadAuthorityHandlerView,
        UserBadAuthorityView<UserInterface> {
    void showAddMatterOperationUi(String item1Text, String item2Text, String cancelStr,
                                  FulMatterEditionPresenter.AddMatterOperationListener operationListener);

    void showPickMultiPictureUi(int selectCount, FulMatterEditionPresenter.AddPictureListener addPictureListener);

    void showTextItemEditionUi(FulMatter selectedFulMatter, int selectPosition);

    /**
     * selectPosition is boxed, so it may be null.
     */
    void showPositionUI(ArrayList<FulPlace> placeList, Integer selectPosition);

    void showUiAction4TelEmpty();

    void showItemEditionUi(FulMatter selectedFulMatter, int selectPosition);

    /**
     * Takes the same matter ID and item index that FulPictureEditionPresenter is built from.
     */
    void showPictureEditUi(String matterId, int selectPosition);

    void showMatterEditionUi(boolean isAllowAddPicture);

    void showRecordEditionUI4TextType();

    void showAddRecordTypeUI();

    void showSubmitMatterSuccUi(String defectId);
}
