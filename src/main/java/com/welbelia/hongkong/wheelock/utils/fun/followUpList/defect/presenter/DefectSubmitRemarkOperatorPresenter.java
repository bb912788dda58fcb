/*
 * Sends a remark on a defect to the server and tells the attached view whether it was saved.
 * submitRemark takes the user from the view's getFulUser observable, flatMaps it into
 * submitMalfunctionRemarkObservable with a SubmitMalfunctionRemarkArg, then dismisses the loading
 * dialog and reacts to the result. mSubscription keeps that request so detachView can cancel it.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectSubmitRemarkOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.BaseUserPresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class DefectSubmitRemarkOperatorPresenter extends BaseUserPresenter<DefectSubmitRemarkOperatorView>{

    /**
     * Request started by the latest submitRemark call; a second call replaces it.
     */
    private Subscription mSubscription;

    @Override
    public void attachView(DefectSubmitRemarkOperatorView view) {
        super.attachView(view);
    }

    /**
     * 提交故障备注
     * @param defectId
     * @param remark
     */
    public void submitRemark(final String defectId, final String remark, final boolean isOpenToStaffList,
                             final String appStaffRole) {

        // Without a view there is no user source, so nothing is sent and no dialog is shown.
        if (!isViewAttached()) {
            return;
        }

        showLoadingDialog();

        mSubscription = getView().getFulUser().flatMap(new Func1<FulUserInterface, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(FulUserInterface fui) {

                // The remark is sent with the visibility flag and the staff role, both given by
                // the caller for this call only.
                DefectServerInterface.SubmitMalfunctionRemarkArg arg = new DefectServerInterface.SubmitMalfunctionRemarkArg(fui,
                        defectId, remark, isOpenToStaffList, appStaffRole);
                return DefectDataManager.sDefectDataModel.submitMalfunctionRemarkObservable(arg);
            }
        }).subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean bean) {

                // The reply can come after the view has detached; in that case the dialog and the
                // view are left alone.
                if (!isViewAttached()) {
                    return;
                }

                dismissLoadingDialog();

                // Only result type 1 counts as saved; any other value shows the generic failure
                // toast and nothing else.
                if (bean.getResultType() != 1) {

                    showInfo(R.string.ful_defect_detail_submit_fail);

                }else {
                    getView().showSubmitRemarkSuccUi();
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {

                if (!isViewAttached()) {
                    return;
                }
                dismissLoadingDialog();
                // Errors are tried in order: the shared helper first, then a silently ignored
                // NoSuchElementException, then a server error code whose message is toasted;
                // anything else is only printed.
                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                    return;
                }

                //NoSuchElementException，无需吐司提示
                if (e instanceof NoSuchElementException) {
                    return;
                }

                if (e instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                    requestStatus.getStateCode();
                    String msg = requestStatus.getStateMsg();
                    showInfo(msg);
                    return;
                }

                e.printStackTrace();
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancels a request that is still running, so no callback reaches the detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
