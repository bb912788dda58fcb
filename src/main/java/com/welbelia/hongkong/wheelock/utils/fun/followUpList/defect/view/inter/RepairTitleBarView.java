package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Title bar of the defect pages: a submit action and a right image (the booking records).
 */
public interface RepairTitleBarView extends CaBaseTitleBarView<RepairTitleBarView> {
    RepairTitleBarView showCompleteDefectSubmit(boolean isShow);

    RepairTitleBarView clickCompleteDefectSubmit(View.OnClickListener listener);

    RepairTitleBarView showRightImg(boolean isShow);

    RepairTitleBarView setRightImage(int resId);

    RepairTitleBarView clickGetMalfunctionToDoBook(View.OnClickListener listener);
}
