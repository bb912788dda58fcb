/*
 * Submits a sign-in record for a category id to the server and reports the outcome to the view.
 * The public editCommittee builds a SubmitOCSignArg, and the private overload attaches the
 * logged-in user, shows a loading dialog and subscribes. The callbacks close the dialog and show a
 * message, followed by a success or failure UI that is handed the same argument. detachView
 * cancels the running submission.
 */
package com.welbelia.AnnounceModule.presenter;

import com.welbelia.AnnounceModule.R;
import com.welbelia.AnnounceModule.model.AnnounceDataManager;
import com.welbelia.AnnounceModule.model.AnnounceServerInterfaceV2;
import com.welbelia.AnnounceModule.model.bean.ResultBean;
import com.welbelia.AnnounceModule.view.inter.CommitteeOperationsView;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Desprition:        提交签到记录给服务器
 */
public class CommitteeOperationPresenter extends BasePresenter<CommitteeOperationsView> {
    private Subscription mSubscription;

    /**
     * Each call builds a new argument from categoryId alone; the user is added in the overload
     * below.
     */
    public void editCommittee(String categoryId) {
        AnnounceServerInterfaceV2.SubmitOCSignArg editCommitteeArg = new AnnounceServerInterfaceV2.SubmitOCSignArg(categoryId);
        editCommittee(editCommitteeArg);
    }

    /**
     * The argument is final so the callbacks can hand it back to the view, which can then tell
     * which submission finished.
     */
    private void editCommittee(final AnnounceServerInterfaceV2.SubmitOCSignArg editCommitteeArg) {
        if (!isViewAttached()) return;
        UserInterface user;
        try {
            // If no user is logged in, the no-user action runs, and no dialog is shown and no
            // request is sent.
            user = getView().getUser_2();
            editCommitteeArg.setUser(user);
        } catch (UserNotLoginException e) {
            //发现没有登录
            getView().showUserNoExistUiAction();
            return;
        }
        // Shown only after the user check passes, so the early return never opens a dialog.
        showLoadingDialog();
        mSubscription = AnnounceDataManager.SubmitOCSignObservable
                (editCommitteeArg)
                .subscribe(new Action1<ResultBean>() {
                               @Override
                               public void call(ResultBean resultBean) {
                                   // Dismissed before the attach check, so this call happens even
                                   // when no view is attached.
                                   dismissLoadingDialog();
                                   if (!isViewAttached()) return;
                                   String message = resultBean.getResultMessage();
                                   // A result type of 1 counts as success and any other value as
                                   // failure. In both cases the server message is shown when
                                   // SysRes.isNotNAstring accepts it; otherwise a default
                                   // submission string resource is shown.
                                   if (resultBean.getResultType() != 1) {
                                       if (SysRes.isNotNAstring(message)) {
                                           getView().showInfo(message);
                                       } else {
                                           showInfo(R.string.utils_text_Submission_Failed);
                                       }
                                       getView().showEditCommitteeFailUi(editCommitteeArg);
                                   } else {
                                       if (SysRes.isNotNAstring(message)) {
                                           getView().showInfo(message);
                                       } else {
                                           showInfo(R.string.utils_text_Submission_successfully);
                                       }
                                       getView().showEditCommitteeSuccUi(editCommitteeArg, resultBean);
                                   }
                                   dismissLoadingDialog();
                               }
                           },

                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // As on success, the dismiss comes before the attach check.
                                dismissLoadingDialog();
                                if (!isViewAttached()) return;
                                //公共异常处理器
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    dismissLoadingDialog();
                                    return;
                                }
                                // An empty response ends with the dialog closed and no message or
                                // UI change.
                                if (throwable instanceof NoSuchElementException) {  //数据为空
                                    dismissLoadingDialog();
                                    return;
                                }
                                dismissLoadingDialog();
                                if (throwable instanceof ErrorCodeException) {
                                    RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                                    // The view must also implement UserBadAuthorityView, or this
                                    // cast throws ClassCastException. When the helper handles the
                                    // code, nothing more is shown.
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) {
                                        return;
                                    } else {
                                        status.getStateCode();
                                        // Other server codes show the server's own message.
                                        String statusMessage = status.getStateMsg();
                                        // TODO: 将来加入对应的提示语
                                        showInfo(statusMessage);
                                    }
                                } else {
                                    // Errors that carry no server code show a generic
                                    // failed-to-load string resource.
                                    showInfo(R.string.util_toast_failed_get_data);
                                    throwable.printStackTrace();
                                }
                            }
                        }
                );
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }
}
