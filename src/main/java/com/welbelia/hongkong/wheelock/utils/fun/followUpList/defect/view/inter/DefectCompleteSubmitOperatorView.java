/*
 * Defines the screen contract for completing a defect submission. Each of the four prompt methods
 * takes the same UploadRepairArg and returns an Observable<Boolean> carrying the user's answer, so
 * a caller can compose the prompts as Rx streams before calling showCompleteSubmitSuccUi and
 * closePage.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

public interface DefectCompleteSubmitOperatorView extends BaseView
        , UserBadAuthorityView<UserInterface>
        , FulUserView {
    /**
     * @param uploadRepairArg
     * @return Boolean flag显示点击确定 , true 点击.
     */
    Observable<Boolean> showTipUiObservable(DefectServerInterface.UploadRepairArg uploadRepairArg);

    /**
     * @param uploadRepairArg
     * @return Boolean flag显示点击确定返回key的方式 , true 选择邮寄方式.
     */
    Observable<Boolean> showChooseSubmitKeyUiObservable(DefectServerInterface.UploadRepairArg uploadRepairArg);

    /**
     * @param uploadRepairArg
     * @return 用户点击按钮
     */
    Observable<Boolean> showKeyAppointmentTipUiObservable(DefectServerInterface.UploadRepairArg uploadRepairArg);

    /**
     * @param uploadRepairArg
     * @return 用户点击按钮
     */
    Observable<Boolean> showKeyBoxDisclaimerUiObservable(DefectServerInterface.UploadRepairArg uploadRepairArg);

    /**
     * Takes the same argument object that the prompts received, so the success screen can show
     * what was submitted.
     */
    void showCompleteSubmitSuccUi(DefectServerInterface.UploadRepairArg uploadRepairArg);

    void closePage();
}
