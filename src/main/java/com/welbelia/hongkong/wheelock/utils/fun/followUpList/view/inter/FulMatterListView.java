/*
 * Declares the matter-list screen a presenter drives. It covers the empty state, refreshing the
 * list, and editing or opening a matter's record detail. It also adds a new record by item id and
 * offers a record-operation chooser. Tip dialogs and authority handling are inherited.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulMatterListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaAndFulTipDialogView;

public interface FulMatterListView extends HkBadAuthorityHandlerView, HoaAndFulTipDialogView, UserBadAuthorityView<UserInterface> {


    @Override
    Context getContext();

    public void showEmptyUI();

    public void showMatterEditUi(FulMatter fulMatter);

    public void updateMatterList();

    public void show2RecordDetailUi(FulMatter fulMatter);

    public void showAddNewRecordUi(String itemId);

    /**
     * The four strings supply the chooser's labels, and the selection is reported through the
     * presenter's listener.
     */
    public void showRecordOperationSelectUi(String lockRecord, String resetRecord,
            String btnSubmit, String btnDelete, FulMatterListPresenter.RecordOperationSelectListener listener);
}
