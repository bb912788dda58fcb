/*
 * Sends one notice by e-mail for the attached view. It takes the user from the view, shows a
 * loading dialog and subscribes to AnnounceDataManager.SendEmailForNoticeObservable. The
 * ResultBean or the error then becomes a message and a success or failure call on the view. The
 * subscription is kept so that detachView can stop a request still running.
 */
package com.welbelia.AnnounceModule.presenter;

import com.welbelia.AnnounceModule.R;
import com.welbelia.AnnounceModule.model.AnnounceDataManager;
import com.welbelia.AnnounceModule.model.AnnounceServerInterface;
import com.welbelia.AnnounceModule.model.bean.ResultBean;
import com.welbelia.AnnounceModule.view.inter.AnnounceOperationsView;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Operations on one notice: send it to e-mail addresses.
 */
public class AnnounceOperationPresenter extends BasePresenter<AnnounceOperationsView> {
    /**
     * Fixed for each presenter; every e-mail it sends is for this notice.
     */
    private final long mNoticeId;
    /**
     * Holds only the latest request: a second sendEmailForNotice replaces it, and detachView
     * unsubscribes only that one.
     */
    private Subscription mSubscription;

    public AnnounceOperationPresenter(long noticeId) {
        mNoticeId = noticeId;
    }

    /**
     * email holds one or more addresses, comma separated.
     */
    public void sendEmailForNotice(String email) {
        // With no view attached the method returns quietly, so nothing is sent and no dialog is
        // shown.
        if (!isViewAttached()) return;
        final AnnounceServerInterface.SendEmailForNoticeArg arg = new AnnounceServerInterface.SendEmailForNoticeArg(mNoticeId, email);
        UserInterface user;
        // A missing login is reported before the dialog opens, so this path has no dialog to
        // dismiss.
        try {
            user = getView().getUser_2();
            arg.setUser(user);
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }
        showLoadingDialog();
        mSubscription = AnnounceDataManager.SendEmailForNoticeObservable(arg)
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // Dismissed before the attachment check, so the dialog is closed even when
                        // the view is gone.
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        String message = resultBean.getResultMessage();
                        // Any value other than 1 is a failure, 0 and 2 included. The server's
                        // message is shown in place of the stock text whenever SysRes accepts it.
                        if (resultBean.getResultType() != 1) {
                            if (SysRes.isNotNAstring(message)) {
                                getView().showInfo(message);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showSendEmailForNoticeFailUi(arg);
                        } else {
                            if (SysRes.isNotNAstring(message)) {
                                getView().showInfo(message);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            getView().showSendEmailForNoticeSuccUi(arg, resultBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // When the utility handles a common exception with the view, the failure
                        // UI still runs.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showSendEmailForNoticeFailUi(arg);
                            return;
                        }
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                            // The view must also implement UserBadAuthorityView, or this cast
                            // throws. When the utility handles the code, the method returns
                            // without calling the failure UI.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) {
                                return;
                            }
                            showInfo(status.getStateMsg());
                        } else {
                            // Any other error gets a generic message and a printed stack trace.
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                        getView().showSendEmailForNoticeFailUi(arg);
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Stops the running request, if there is one, so its callbacks no longer run after detach.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }
}
