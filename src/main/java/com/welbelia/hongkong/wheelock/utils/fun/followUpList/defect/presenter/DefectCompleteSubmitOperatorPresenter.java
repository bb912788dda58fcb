/*
 * Submits an edited defect through an RxJava 1 chain. A user from the view is wrapped with the
 * defect into an UploadRepairArg. That arg may first pass a server check and three view prompts
 * (tip, key-box choice, key-box disclaimer) before uploadEditedDefect(Observable) uploads it and
 * reports the result. Each public entry builds a different front part of that chain, but every
 * path ends in the same upload subscriber, and uploadEditedDefect1 adds the loading dialog and the
 * io scheduler. Check failures and refusals travel as IllegalStateException carrying one of the
 * ERROR_REASON strings, and the error handler matches them by exact text. The running upload is
 * kept in mSubscription so detachView can cancel it.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface.UploadRepairArg;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectCompleteSubmitOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.BaseUserPresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DefectCompleteSubmitOperatorPresenter extends BaseUserPresenter<DefectCompleteSubmitOperatorView> {
    /**
     * Messages for the IllegalStateExceptions this chain raises; the error handler compares
     * getMessage() against these exact strings, so the thrower and the switch must use the same
     * constant.
     */
    public static final String ERROR_REASON_last_phase_not_complete = "閣下已提交的執修項目正在處理中。請於執修工程完竣後再提交其他執修項目。";
    public static final String ERROR_REASON_disagree_disclaimer = "業主不同意鑰匙箱聲明";
    public static final String ERROR_REASON_User_cancel = "用戶取消";
    public static final String ERROR_REASON_Invalid_time = "凍結期";
    public static final String ERROR_REASON_User_cancel_final = "最後用戶取消";
    /**
     * Handle of the latest upload chain, set in uploadEditedDefect(Observable); non-null and still
     * subscribed means a submit is in flight.
     */
    private Subscription mSubscription;

    @Override
    public void attachView(DefectCompleteSubmitOperatorView view) {
        super.attachView(view);
    }

    /**
     * Skips the server check, every prompt and uploadEditedDefect1, so the defect goes straight to
     * the upload with no loading dialog, and mSubscription is replaced by this chain.
     */
    public void uploadEditedDefectByKeyAppointment(DefectBean defectBean) {
        if (!isViewAttached()) return;

        Observable<UploadRepairArg> resultObservable = getView().getFulUser()
                .flatMap(new Func1<FulUserInterface, Observable<UploadRepairArg>>() {
                    @Override
                    public Observable<UploadRepairArg> call(FulUserInterface fulUserInterface) {
                        return Observable.just(new UploadRepairArg(fulUserInterface, defectBean, 1));
                    }
                });
        uploadEditedDefect(resultObservable);
    }

    public void uploadEditedDefect(DefectBean defectBean) {
        // Returns while an earlier submit is still subscribed, so a repeated tap does not start a
        // second check and upload in parallel.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) return;

        Observable<UploadRepairArg> resultObservable = getView().getFulUser()
                .flatMap(new Func1<FulUserInterface, Observable<UploadRepairArg>>() {
                    @Override
                    public Observable<UploadRepairArg> call(FulUserInterface fulUserInterface) {
                        return Observable.just(new UploadRepairArg(fulUserInterface, defectBean, 1));
                    }
                })
                .flatMap(new Func1<UploadRepairArg, Observable<UploadRepairArg>>() {
                    @Override
                    public Observable<UploadRepairArg> call(final UploadRepairArg uploadRepairArg) {
                        // Server check of whether this submission is allowed now; the ResultBean
                        // is stored on the same arg so the next step can branch on it without
                        // another request.
                        return DefectDataManager.sDefectDataModel.checkSubmitMalfunctionObservable(uploadRepairArg)
                                .flatMap(new Func1<ResultBean, Observable<UploadRepairArg>>() {
                                    @Override
                                    public Observable<UploadRepairArg> call(ResultBean resultBean) {
                                        uploadRepairArg.setCheckResult(resultBean);
                                        return Observable.just(uploadRepairArg);
                                    }
                                });
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<UploadRepairArg, Observable<UploadRepairArg>>() {
                    @Override
                    public Observable<UploadRepairArg> call(UploadRepairArg uploadRepairArg) {
                        return Observable.create(new Observable.OnSubscribe<UploadRepairArg>() {
                            @Override
                            public void call(Subscriber<? super UploadRepairArg> subscriber) {
                                // Turns the check's result type into pass or fail: 1 passes the
                                // arg on, 3 fails with ERROR_REASON_last_phase_not_complete, and
                                // 2, -1 or any other value fail with ERROR_REASON_Invalid_time;
                                // for example a result type of 5 lands in default and the timeout
                                // dialog is shown.
                                switch (uploadRepairArg.getCheckResult().getResultType()) {
                                    case 1:
                                        subscriber.onNext(uploadRepairArg);
                                        subscriber.onCompleted();
                                        break;
                                    case 2:
                                    case -1:
                                        subscriber.onError(new IllegalStateException(ERROR_REASON_Invalid_time));
                                        break;
                                    case 3:
                                        subscriber.onError(new IllegalStateException(ERROR_REASON_last_phase_not_complete));
                                        break;
                                    default:
                                        subscriber.onError(new IllegalStateException(ERROR_REASON_Invalid_time));
                                }
                            }
                        });
                    }
                })
                .flatMap(new Func1<UploadRepairArg, Observable<UploadRepairArg>>() {
                    @Override
                    public Observable<UploadRepairArg> call(final UploadRepairArg uploadRepairArg) {
                        return getView().showTipUiObservable(uploadRepairArg)
                                .map(new Func1<Boolean, UploadRepairArg>() {
                                    @Override
                                    public UploadRepairArg call(Boolean aBoolean) {
                                        // A null answer counts as a refusal just like false; the
                                        // thrown exception ends the chain before the upload and
                                        // before the loading dialog.
                                        if (aBoolean == null || !aBoolean.booleanValue()) {
                                            throw new IllegalStateException(ERROR_REASON_User_cancel);
                                        }
                                        return uploadRepairArg;
                                    }
                                });
                    }
                })
                .flatMap(new Func1<UploadRepairArg, Observable<UploadRepairArg>>() {
                    @Override
                    public Observable<UploadRepairArg> call(final UploadRepairArg uploadRepairArg) {
                        return getView().showChooseSubmitKeyUiObservable(uploadRepairArg)
                                .map(new Func1<Boolean, UploadRepairArg>() {
                                    @Override
                                    public UploadRepairArg call(Boolean aBoolean) {
                                        // 1: submit without key, 2: submit with key box, 3: cancelled
                                        int submitKey = 3;
                                        // Encodes the three-way answer: true gives 2, false gives
                                        // 1, and null keeps 3, which the next step turns into
                                        // ERROR_REASON_User_cancel.
                                        if (aBoolean != null) submitKey = aBoolean.booleanValue() ? 2 : 1;
                                        return uploadRepairArg.setSubmitKey(submitKey);
                                    }
                                });
                    }
                })
                .flatMap(new Func1<UploadRepairArg, Observable<UploadRepairArg>>() {
                    @Override
                    public Observable<UploadRepairArg> call(final UploadRepairArg uploadRepairArg) {
                        // The default label falls through to case 1, so any submit key other than
                        // 2 or 3 goes on to the upload without the disclaimer.
                        switch (uploadRepairArg.getSubmitKey()) {
                            default:
                            case 1:
                                return Observable.just(uploadRepairArg);
                            case 2:
                                return getView().showKeyBoxDisclaimerUiObservable(uploadRepairArg)
                                        .flatMap(new Func1<Boolean, Observable<UploadRepairArg>>() {
                                            @Override
                                            public Observable<UploadRepairArg> call(final Boolean aBoolean) {
                                                return Observable.create(new Observable.OnSubscribe<UploadRepairArg>() {
                                                    @Override
                                                    public void call(Subscriber<? super UploadRepairArg> subscriber) {
                                                        // Only an explicit true continues. Null reports
                                                        // ERROR_REASON_User_cancel and false reports
                                                        // ERROR_REASON_disagree_disclaimer; the error
                                                        // handler's switch has no case for the latter, so it
                                                        // also ends without a dialog.
                                                        if (aBoolean == null) {
                                                            subscriber.onError(new IllegalStateException(ERROR_REASON_User_cancel));
                                                            return;
                                                        }
                                                        if (aBoolean) {
                                                            subscriber.onNext(uploadRepairArg);
                                                            subscriber.onCompleted();
                                                        } else {
                                                            subscriber.onError(new IllegalStateException(ERROR_REASON_disagree_disclaimer));
                                                        }
                                                    }
                                                });
                                            }
                                        });
                            case 3:
                                return Observable.create(new Observable.OnSubscribe<UploadRepairArg>() {
                                    @Override
                                    public void call(Subscriber<? super UploadRepairArg> subscriber) {
                                        subscriber.onError(new IllegalStateException(ERROR_REASON_User_cancel));
                                    }
                                });
                        }
                    }
                });

        uploadEditedDefect1(resultObservable);
    }

    /**
     * Builds only the user-plus-defect arg and hands it to uploadEditedDefect1, so this path skips
     * the server check and prompts but still shows the loading dialog.
     */
    public void uploadEditedDefect4KeyAppointmentDialog(DefectBean defectBean) {
        if (!isViewAttached()) return;

        Observable<UploadRepairArg> uploadRepairArgObservable = getView().getFulUser()
                .flatMap(new Func1<FulUserInterface, Observable<UploadRepairArg>>() {
                    @Override
                    public Observable<UploadRepairArg> call(FulUserInterface fulUserInterface) {
                        return Observable.just(new UploadRepairArg(fulUserInterface, defectBean, 1));
                    }
                }).subscribeOn(AndroidSchedulers.mainThread());

        uploadEditedDefect1(uploadRepairArgObservable);
    }

    /**
     * Shared last stage before the upload: it re-emits the arg, shows the loading dialog as each
     * arg reaches this point, and adds the io scheduler before handing off to the upload
     * subscriber.
     */
    public void uploadEditedDefect1(Observable<UploadRepairArg> uploadRepairArgObservable){
        if (!isViewAttached()) return;

        Observable<UploadRepairArg> resultObservable = uploadRepairArgObservable
                .flatMap(new Func1<UploadRepairArg, Observable<UploadRepairArg>>() {
                    @Override
                    public Observable<UploadRepairArg> call(final UploadRepairArg uploadRepairArg) {
                        return Observable.create(new Observable.OnSubscribe<UploadRepairArg>() {
                            @Override
                            public void call(Subscriber<? super UploadRepairArg> subscriber) {
                                subscriber.onNext(uploadRepairArg);
                                subscriber.onCompleted();
                            }
                        });
                    }
                })
                .doOnNext(new Action1<UploadRepairArg>() {
                    @Override
                    public void call(UploadRepairArg uploadRepairArg) {
                        // Runs only after every check and prompt upstream has passed, so failures
                        // raised earlier never open a loading dialog.
                        showLoadingDialog();
                    }
                })
                .subscribeOn(Schedulers.io());

        uploadEditedDefect(resultObservable);
    }

    public void uploadEditedDefect(Observable<UploadRepairArg> resultObservable) {
        // One-element array so the anonymous flatMap can record the arg being uploaded and the
        // success callback can hand that same arg to showCompleteSubmitSuccUi, since captured
        // locals must be effectively final.
        final UploadRepairArg[] arg = {null};
        mSubscription = resultObservable
                .flatMap(new Func1<UploadRepairArg, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UploadRepairArg uploadRepairArg) {
                        arg[0] = uploadRepairArg;
                        // uploadBuzObjResultObservable returns a wrapper whose Observable() method
                        // gives the request stream that the flatMap continues with.
                        return DefectDataManager.sDefectDataModel.uploadBuzObjResultObservable(uploadRepairArg).Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // The view may have detached while the request ran; the callback stops
                        // here rather than touch it.
                        if (!isViewAttached()) return;

                        dismissLoadingDialog();
                        // Only result type 1 counts as success; any other value shows the generic
                        // submit-failure message.
                        if (resultBean.getResultType() == 1) {
                            getView().showCompleteSubmitSuccUi(arg[0]);
                        } else {
                            showInfo(R.string.ful_defect_detail_submit_fail);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;

                        // These are the reasons raised by this presenter's own steps. Only the
                        // timeout and last-phase reasons show a dialog, cancels and unmatched
                        // messages end quietly, and every one of them returns before the
                        // network-error handling below.
                        if (throwable instanceof IllegalStateException) {
                            String reason = throwable.getMessage();
                            switch (reason) {
                                case ERROR_REASON_Invalid_time:
                                    showDialog(getResourceString(R.string.ful_defect_detail_matter_status_timeout));
                                    break;
                                case ERROR_REASON_last_phase_not_complete:
                                    showDialog(getResourceString(R.string.ful_defect_detail_last_phase_not_complete));
                                    break;
                                case ERROR_REASON_User_cancel:
                                    break;
                                case ERROR_REASON_User_cancel_final:
                                    break;
                            }
                            return;
                        }
                        // Errors from here on come from the user source or the upload request,
                        // which can run after the loading dialog was shown, so it is dismissed
                        // first.
                        dismissLoadingDialog();
                        // Shared handling gets the first chance; true means it has already dealt
                        // with the error.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }
                        // A NoSuchElementException is dropped without any message.
                        if (throwable instanceof NoSuchElementException) {
                            return;
                        }

                        // Server-reported errors show the server's own state message; any other
                        // throwable logs its stack trace and shows the generic failure string.
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();
                            showInfo(msg);
                        } else {
                            throwable.printStackTrace();
                            showInfo(R.string.ful_defect_detail_submit_fail);
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a running upload after the view detaches so its callbacks no longer reach the
        // presenter.
        unsubscribeSubmit();
    }

    private void unsubscribeSubmit() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
