/*
 * Drives the screen that edits and uploads one door-access user. The constructor builds a single
 * upload argument for the given estate. updateOpenDoorUserEditor hands that same instance to the
 * view, getUploadBuzObjArg exposes it, and uploadEditedOpenDoorUser sends it. A loading dialog is
 * shown before the request and dismissed on both outcomes. The result is then reported through the
 * view's success or fail UI, and detachView cancels any upload still pending.
 */
package com.welbelia.access_control.fun.accessControl.opendooruser.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access_control.R;
import com.welbelia.access_control.fun.accessControl.opendooruser.model.OpenDoorUserDataManager;
import com.welbelia.access_control.fun.accessControl.opendooruser.model.OpenDoorUserServerInterface;
import com.welbelia.access_control.fun.accessControl.opendooruser.model.bean.ResultBean;
import com.welbelia.access_control.fun.accessControl.opendooruser.view.inter.OpenDoorUserCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class OpenDoorUserCreatorPresenter extends BasePresenter<OpenDoorUserCreatorView> {

    /**
     * Holds the latest upload subscription, which detachView cancels.
     */
    private Subscription mSubscription;

    /**
     * 需要上传的对象
     */
    private OpenDoorUserServerInterface.UploadOpenDoorUserArg mUploadBuzObjArg;

    /**
     * The estate id goes only into the upload argument, which this presenter keeps for its whole
     * life.
     */
    public OpenDoorUserCreatorPresenter(String estateId) {
        mUploadBuzObjArg = new OpenDoorUserServerInterface.UploadOpenDoorUserArg(estateId);
    }

    @Override
    public void attachView(OpenDoorUserCreatorView view) {
        super.attachView(view);
    }

    /**
     * 更新门禁用户编辑器 ,
     */
    public void updateOpenDoorUserEditor() {
        if (!isViewAttached()) return;
        getView().showOpenDoorUserEditorUI(mUploadBuzObjArg);
    }

    /**
     * 上传编辑的门禁用户
     */
    public void uploadEditedOpenDoorUser() {
        // With no view attached the method returns before the dialog is shown, so no request is
        // sent.
        if (!isViewAttached()) return;
        // 显示 dialog ,
        showLoadingDialog();
        //上传编辑的门禁用户
        mSubscription = OpenDoorUserDataManager.sOpenDoorUserDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable()
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // The dialog is dismissed before the attach check so it closes even when
                        // the view has gone. Every later step needs a view.
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        String resultMessage = resultBean.getResultMessage();
                        // 结果类型 1 表示提交成功
                        if (resultBean.getResultType() == 1) {
                            // When SysRes.isNotNAstring accepts the server message, that message
                            // replaces the generic success text.
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            // The success UI receives both the argument that was sent and the
                            // server's result bean.
                            getView().showUploadEditedOpenDoorUserSuccUi(mUploadBuzObjArg, resultBean);
                        } else {
                            // Any result type other than 1, such as 0 or 2, takes this failure
                            // branch, preferring the server message in the same way.
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showUploadEditedOpenDoorUserFailUi(mUploadBuzObjArg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;

                        // Exceptions that ModelSourceExceptionUtils handles, and
                        // NoSuchElementException, end here with no fail UI and no message.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) return;
                        if (throwable instanceof NoSuchElementException) return;
                        // Every other error shows the fail UI first, then possibly a message
                        // chosen below.
                        getView().showUploadEditedOpenDoorUserFailUi(mUploadBuzObjArg);

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // Authority codes handled there stop here; otherwise the server state
                            // message is shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView
                                    (getView(),requestStatus)) return;
                            // The server's state message is shown as it is, whatever the state
                            // code.
                            int errorCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                        } else {
                            // Errors without an error code only print their stack trace, so the
                            // user sees the fail UI with no message.
                            throwable.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing stops later callbacks. A callback that runs before this still returns
        // early because of its own attach check.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public OpenDoorUserServerInterface.UploadOpenDoorUserArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
