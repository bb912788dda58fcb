/*
 * Backs the registration form's two actions: the visit date picker and the upload. The view
 * supplies the picker and login observables; the upload waits for login, stores the user on the
 * shared argument, sends UploadRegisterRecord through ModelSource and maps the answer to success
 * or failure UI. mUploadBuzObjArg is shared with the view, which reaches it through
 * getUploadBuzObjArg, and is handed back in every result callback. detachView cancels a running
 * upload.
 */
package com.welbelia.fun.visitorregister.registerrecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.registerrecord.RegisterRecordModule;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.google.gson.Gson;

import org.joda.time.DateTime;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Drives the visitor registration form: picks the visit date and uploads the registration.
 */
public class RegisterRecordCreatorPresenter extends BasePresenter<RegisterRecordCreatorView> {

    /**
     * One argument object for the presenter's whole life; each upload overwrites its user and
     * reuses whatever record it already holds.
     */
    private RegisterRecordServerInterface.UploadRegisterRecordArg mUploadBuzObjArg =
            new RegisterRecordServerInterface.UploadRegisterRecordArg();

    /**
     * Used only as the picker's starting date; a null bean or a null date starts the picker at
     * now.
     */
    private RegisterRecordBean mRecordBean;

    /**
     * Holds only the upload subscription; the date picker subscription is not kept.
     */
    private Subscription mSubscription;

    public RegisterRecordServerInterface.UploadRegisterRecordArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }

    public void setRecordBean(RegisterRecordBean recordBean) {
        mRecordBean = recordBean;
    }

    /**
     * Opens the date picker for the visit date (today at the earliest) and shows the date picked.
     */
    public void pickEstimatedCompletionTime() {
        // Checked again inside the callback, because the view can detach while the picker is open.
        if (!isViewAttached()) return;
        DateTime init = mRecordBean != null && mRecordBean.getVisitorDate() != null ? mRecordBean.getVisitorDate() : DateTime.now();
        // The minimum is the start of today, so today stays selectable at any hour of the day.
        getView().showDatePickerUiAction(init, DateTime.now().withTimeAtStartOfDay(), null)
                .subscribe(new Action1<DateTime>() {
                    @Override
                    public void call(DateTime dateTime) {
                        if (!isViewAttached()) return;
                        getView().showEstimatedDoneTimeUi(dateTime);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Picker errors are only printed; the view gets no message.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Uploads the registration for the logged-in user (login first when needed).
     */
    public void uploadEditedRegisterRecord() {
        if (!isViewAttached()) return;
        // The dialog is shown before the login step and closed in both the success and the error
        // handler.
        showLoadingDialog();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        // The user must be set here, before the request object builds its
                        // arguments from it.
                        mUploadBuzObjArg.setUser(userInterface);
                        RegisterRecordModule module = RegisterRecordModule.getInstance();
                        return new ModelSource<ResultBean>(module.getContext(), module.getBgServerOption(),
                                new RegisterRecordServerInterface.UploadRegisterRecord(mUploadBuzObjArg),
                                new Func1<String, ResultBean>() {
                                    @Override
                                    public ResultBean call(String s) {
                                        // The validity check below rejects only a null bean, so
                                        // any parsed answer, whatever its ResultType, reaches the
                                        // success handler.
                                        return new Gson().fromJson(s, ResultBean.class);
                                    }
                                })
                                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                                    @Override
                                    public Boolean call(ResultBean resultBean) {
                                        return resultBean != null;
                                    }
                                })
                                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ResultBean>createPreHandleErrorcodeFunc())
                                .Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean result) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        String msg = result.getResultMessage();
                        // The server's own message wins when present, otherwise a local success or
                        // failure text is shown; the argument goes to the view in both cases, the
                        // answer only on success.
                        if (result.getResultType() == 1) {
                            if (SysRes.isNotNAstring(msg)) {
                                getView().showInfo(msg);
                            } else {
                                showInfo(com.welbelia.fun.visitorregisterimpl.R.string.utils_text_Submission_successfully);
                            }
                            // The view receives the KeyId and QRCodeStr of the new record through
                            // the answer.
                            getView().showUploadEditedRegisterRecordSuccUi(mUploadBuzObjArg, result);
                        } else {
                            if (SysRes.isNotNAstring(msg)) {
                                getView().showInfo(msg);
                            } else {
                                showInfo(com.welbelia.fun.visitorregisterimpl.R.string.utils_text_Submission_Failed);
                            }
                            getView().showUploadEditedRegisterRecordFailUi(mUploadBuzObjArg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // Order matters: common exceptions first, then a cancelled login, and only
                        // then the failure UI, so neither of the first two shows the failure
                        // state.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            // the user gave up logging in
                            return;
                        }
                        getView().showUploadEditedRegisterRecordFailUi(mUploadBuzObjArg);
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException exception = (ErrorCodeException) throwable;
                            // A bad-authority code is handled by the shared view utility, which
                            // ends here when it returns true; other codes show the server's state
                            // message.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), exception.getRequestStatus()))
                                return;
                            showInfo(exception.getRequestStatus().getStateMsg());
                        } else {
                            // Other errors are only printed, so the failure UI above is the user's
                            // only feedback.
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing stops the upload callbacks from reaching a detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
