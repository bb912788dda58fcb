/*
 * Edits a repair record by handing the detail load to an inner DefectDetailPresenter, with this
 * presenter acting as that presenter's view. When the detail arrives, its DefectBean is wrapped in
 * a fresh UploadRepairArg and shown in the editor view; empty or failed loads show the editor with
 * the current argument instead. uploadEditedRepair sends that argument and closes the page on
 * result type 1. attachView must run before updateRepairEditor, so the inner presenter already has
 * this presenter as its view.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairDetailView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairEditorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.BaseUserPresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class RepairEditorPresenter extends BaseUserPresenter<RepairEditorView>
        implements RepairDetailView {
    private DefectServerInterface.UploadRepairArg mUploadBuzObjArg;
    private final DefectDetailPresenter mDefectDetailPresenter;
    private Subscription mSubscription;

    public RepairEditorPresenter(String malfunctionServiceId) {
        // Starts with no bean, so the editor can still open with this argument if the detail load
        // is empty or fails.
        mUploadBuzObjArg = new DefectServerInterface.UploadRepairArg(null, null, 1);
        mDefectDetailPresenter = new DefectDetailPresenter(malfunctionServiceId, "");

    }

    @Override
    public void attachView(RepairEditorView view) {
        super.attachView(view);
        // Registers this presenter as the inner presenter's view, so its results arrive through
        // the RepairDetailView methods below.
        mDefectDetailPresenter.attachView(this);
    }

    public void updateRepairEditor() {
        mDefectDetailPresenter.updateRepairDetail();
    }

    private void updateRepairAddition() {
        if (!isViewAttached()) {
            return;
        }
        getView().showRepairAdditionUi();
    }

    public void uploadEditedRepair() {
        if (!isViewAttached()) {
            return;
        }
        // The detail-loading UI doubles as the progress indicator for the upload.
        getView().showLoadingRepairDetailUi();

        mSubscription = DefectDataManager.sDefectDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        if (!isViewAttached()) {
                            return;
                        }
                        int resultType = resultBean.getResultType();
                        // Result type 1 means the edit was saved and closes the page; any other
                        // value shows a fixed failure message.
                        if (resultType != 1) {
                            getView().showInfo("编辑失败");
                            return;
                        }
                        getView().closePage();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A common exception and any other error both show the failure UI, while
                        // NoSuchElementException shows the empty UI instead.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailRepairDetailUi();
                            return;
                        }

                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyRepairDetailUi();
                            return;
                        }

                        getView().showFailRepairDetailUi();
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                        } else {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The inner presenter is detached first, so its callbacks stop before this presenter's own
        // view goes away.
        mDefectDetailPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void showLoadingRepairDetailUi() {

    }

    @Override
    public void showRepairDetailUi() {
        DefectBean defectBean = mDefectDetailPresenter.getDefectBean();
        // The argument is rebuilt even when the view is detached, so getUploadBuzObjArg and a
        // later upload use the latest loaded bean.
        mUploadBuzObjArg = new DefectServerInterface.UploadRepairArg(null, defectBean, 1);

        if (!isViewAttached()) {
            return;
        }
        getView().showRepairModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showEmptyRepairDetailUi() {
        if (!isViewAttached()) {
            return;
        }
        getView().showRepairModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showFailRepairDetailUi() {
        if (!isViewAttached()) {
            return;
        }
        getView().showRepairModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showMatterListUi8Position() {
    }

    @Override
    public void showSelectedDefectUiAction(FulMatter fulMatter) {
        // Passes the inner presenter's selection straight through to the editor view.
        RepairEditorView view = getView();
        view.showSelectedDefectUiAction(fulMatter);
    }

    public DefectServerInterface.UploadRepairArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
