/*
 * Drives submission of an edited defect as an RxJava 1 chain: the view supplies the user, each
 * step wraps user and defect in one UploadRepairArg that is passed along and mutated, and the
 * final step uploads it through DefectDataManager.sDefectDataModel. The full path runs a server
 * check, then view prompts that pick and confirm a key option, then shows a loading dialog and
 * uploads; shorter entry points skip the check and prompts. Steps abort by emitting an
 * IllegalStateException whose message is one of the constants below, and a single error handler
 * maps those messages back to dialogs or a page close. The running Subscription is kept so that
 * detaching the view can cancel it.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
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

public class DefectCompleteSubmitOperator4FoaPresenter extends BaseUserPresenter<DefectCompleteSubmitOperatorView> {

    /**
     * Each reason string is both the message of an IllegalStateException raised inside the chain
     * and a case label in the error handler, so an abort is recognised only by exact text
     * equality; keep both uses on the constant. ERROR_REASON_User_cancel maps to no visible
     * action, ERROR_REASON_User_cancel_final closes the page, and ERROR_REASON_disagree_disclaimer
     * has no case there, so it also ends silently.
     */
    public static final String ERROR_REASON_User_cancel = "用戶取消";
    public static final String ERROR_REASON_User_cancel_final = "最後用戶取消";
    public static final String ERROR_REASON_Invalid_time = "凍結期";
    public static final String ERROR_REASON_disagree_disclaimer ="業主不同意鑰匙箱聲明";
    public static final String ERROR_REASON_last_phase_not_complete = "閣下已提交的執修項目正在處理中。請於執修工程完竣後再提交其他執修項目。";

    /**
     * Builds the argument with the same constant 1 as the other entry points and hands it straight
     * to the final upload step, so this path applies no server check, no prompts, no loading
     * dialog and no io scheduler.
     */
    public void uploadEditedDefectByKeyAppointment(final DefectBean defectBean) {
        if (!isViewAttached()) {
            return;
        }
       Observable<DefectServerInterface.UploadRepairArg> argObservable=getView().getFulUser().flatMap(new Func1<FulUserInterface, Observable<DefectServerInterface.UploadRepairArg>>() {
            @Override
            public Observable<DefectServerInterface.UploadRepairArg> call(FulUserInterface fulUserInterface) {
                DefectServerInterface.UploadRepairArg arg = new DefectServerInterface.UploadRepairArg(fulUserInterface,defectBean,1);
                return Observable.just(arg);
            }
        });
        uploadEditedDefect(argObservable);
    }


    /**
     * Full submission path. It calls getView() without first checking isViewAttached, so it must
     * only be invoked while a view is attached.
     */
    public void uploadEditedDefect(final DefectBean defectBean) {
        Observable<DefectServerInterface.UploadRepairArg> argObservable = getView().getFulUser().flatMap(new Func1<FulUserInterface, Observable<DefectServerInterface.UploadRepairArg>>() {
            @Override
            public Observable<DefectServerInterface.UploadRepairArg> call(FulUserInterface fulUserInterface) {
                DefectServerInterface.UploadRepairArg arg = new DefectServerInterface.UploadRepairArg(fulUserInterface, defectBean, 1);
                return Observable.just(arg);
            }
        }).flatMap(new Func1<DefectServerInterface.UploadRepairArg, Observable<DefectServerInterface.UploadRepairArg>>() {
            @Override
            public Observable<DefectServerInterface.UploadRepairArg> call(final DefectServerInterface.UploadRepairArg arg) {
                //执行第一步操作
                Observable<ResultBean> checkResultOb = DefectDataManager.sDefectDataModel.checkSubmitMalfunctionObservable(arg);
                // The check result is stored on the same arg rather than replacing it, so later
                // steps read the user, the defect and the result type from one object.
                return checkResultOb.flatMap(new Func1<ResultBean, Observable<DefectServerInterface.UploadRepairArg>>() {
                    @Override
                    public Observable<DefectServerInterface.UploadRepairArg> call(ResultBean resultBean) {
                        arg.setCheckResult(resultBean);
                        return Observable.just(arg);
                    }
                });
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).flatMap(new Func1<DefectServerInterface.UploadRepairArg, Observable<DefectServerInterface.UploadRepairArg>>() {
            @Override
            public Observable<DefectServerInterface.UploadRepairArg> call(final DefectServerInterface.UploadRepairArg uploadRepairArg) {
                return Observable.create(new Observable.OnSubscribe<DefectServerInterface.UploadRepairArg>() {
                    @Override
                    public void call(Subscriber<? super DefectServerInterface.UploadRepairArg> subscriber) {
                        // Gate on the check: type 1 lets the arg through, type 3 aborts with the
                        // last-phase message, and every other value aborts with the invalid-time
                        // message, which the error handler turns into the matching dialog.
                        int resultType = uploadRepairArg.getCheckResult().getResultType();
                        switch (resultType) {
                            case 1:
                                subscriber.onNext(uploadRepairArg);
                                subscriber.onCompleted();
                                break;
                            case 3:
                                subscriber.onError(new IllegalStateException(ERROR_REASON_last_phase_not_complete));
                                break;
                            default:
                                subscriber.onError(new IllegalStateException(ERROR_REASON_Invalid_time));
                                break;
                        }
                    }
                });
            }
            //选择不同的提交按钮的方式
        }).flatMap(new Func1<DefectServerInterface.UploadRepairArg, Observable<DefectServerInterface.UploadRepairArg>>() {
            @Override
            public Observable<DefectServerInterface.UploadRepairArg> call(final DefectServerInterface.UploadRepairArg arg) {
                Observable<Boolean> booleanObservable = getView().showChooseSubmitKeyUiObservable(arg);
                return booleanObservable.map(new Func1<Boolean, DefectServerInterface.UploadRepairArg>() {
                    @Override
                    public DefectServerInterface.UploadRepairArg call(Boolean aBoolean) {
                        // Maps the three-state answer of the key choice prompt: null becomes 3
                        // (cancel), false becomes 1 and true becomes 2; the next step branches on
                        // this number.
                        int keyType ;
                        if (aBoolean == null) {
                            keyType = 3;
                        } else if (!aBoolean) {
                            keyType = 1;
                        } else {
                            keyType = 2;
                        }
                        return arg.setSubmitKey(keyType);
                    }
                });
            }
            //再根据钥匙按钮，选择提交方式
        }).flatMap(new Func1<DefectServerInterface.UploadRepairArg, Observable<DefectServerInterface.UploadRepairArg>>() {
            @Override
            public Observable<DefectServerInterface.UploadRepairArg> call(final DefectServerInterface.UploadRepairArg uploadRepairArg) {
                int submitKey = uploadRepairArg.getSubmitKey();
                // Branches on the key chosen above: 2 needs the key box disclaimer accepted, 3
                // aborts as a user cancel, and 1 (or any other value) shows the key appointment
                // tip.
                switch (submitKey) {
                    case 2: //需要下单到钥匙箱处理中提交
                        Observable<Boolean> booleanObservable2 = getView().showKeyBoxDisclaimerUiObservable(uploadRepairArg);
                        return booleanObservable2.flatMap(new Func1<Boolean, Observable<DefectServerInterface.UploadRepairArg>>() {
                            @Override
                            public Observable<DefectServerInterface.UploadRepairArg> call(final Boolean aBoolean) {
                                return Observable.create(new Observable.OnSubscribe<DefectServerInterface.UploadRepairArg>() {
                                    @Override
                                    public void call(Subscriber<? super DefectServerInterface.UploadRepairArg> subscriber) {
                                        // A null answer from the disclaimer prompt is treated as a
                                        // cancel and false as a refusal; only true continues. Each
                                        // abort is an onError, so nothing downstream runs and the
                                        // loading dialog is never shown.
                                        if (aBoolean == null) {
                                            subscriber.onError(new IllegalStateException(ERROR_REASON_User_cancel));
                                            return;
                                        }
                                        if (aBoolean) {
                                            //同意提交
                                            subscriber.onNext(uploadRepairArg);
                                            subscriber.onCompleted();
                                        } else {
                                            subscriber.onError(new IllegalStateException(ERROR_REASON_disagree_disclaimer));
                                        }
                                    }
                                });
                            }
                        });
                    // The error is emitted on subscription and ends the chain; the handler maps
                    // this message to errorId 3, which shows nothing.
                    case 3: //用户取消提交
                        return Observable.create(new Observable.OnSubscribe<DefectServerInterface.UploadRepairArg>() {
                            @Override
                            public void call(Subscriber<? super DefectServerInterface.UploadRepairArg> subscriber) {
                                subscriber.onError(new IllegalStateException(ERROR_REASON_User_cancel));
                            }
                        });
                    default: //整改中提交（不下单到钥匙箱）
                        Observable<Boolean> booleanObservable1 = getView().showKeyAppointmentTipUiObservable(uploadRepairArg);
                        // The tip's Boolean is ignored: any emitted value, true, false or null,
                        // lets the arg continue, while a tip observable that completes empty emits
                        // nothing and so no upload happens.
                        return booleanObservable1.map(new Func1<Boolean, DefectServerInterface.UploadRepairArg>() {
                            @Override
                            public DefectServerInterface.UploadRepairArg call(Boolean aBoolean) {
                                return uploadRepairArg;
                            }
                        });
                }
            }
        });
        // uploadEditedDefect1 adds subscribeOn(Schedulers.io()) further downstream; in RxJava 1
        // the subscribeOn nearest the source decides where subscription starts, so the mainThread
        // one above governs where getFulUser is subscribed.
        uploadEditedDefect1(argObservable);
    }

    /**
     * Holds the latest submission; each call to uploadEditedDefect(Observable) overwrites it, so
     * unsubscribeSubmit cancels only the most recent one.
     */
    private Subscription mSubscription;

    @Override
    public void attachView(DefectCompleteSubmitOperatorView defectCompleteSubmitView) {
        super.attachView(defectCompleteSubmitView);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Cancelling the running submission once the view is gone stops the chain from feeding
        // further values to steps that call getView().
        super.detachView(retainInstance);
        //解绑生命周期
        unsubscribeSubmit();
    }

    public void unsubscribeSubmit() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Skips the server check and the prompts but still goes through uploadEditedDefect1, so the
     * loading dialog is shown before the upload.
     */
    public void uploadEditedDefect4KeyAppointmentDialog(final DefectBean defectBean) {
        if (!isViewAttached()) {
            return;
        }
        Observable<DefectServerInterface.UploadRepairArg> uploadRepairArgObservable = getView().getFulUser().flatMap(new Func1<FulUserInterface, Observable<DefectServerInterface.UploadRepairArg>>() {
            @Override
            public Observable<DefectServerInterface.UploadRepairArg> call(FulUserInterface fulUserInterface) {
                DefectServerInterface.UploadRepairArg arg = new DefectServerInterface.UploadRepairArg(fulUserInterface,defectBean,1);
                return Observable.just(arg);
            }
        }).subscribeOn(AndroidSchedulers.mainThread());

        uploadEditedDefect1(uploadRepairArgObservable);
    }

    /**
     * Shared stage before upload: the flatMap re-emits each arg unchanged, doOnNext then shows the
     * loading dialog once per arg, and the result is handed to the upload step.
     */
    public void uploadEditedDefect1(Observable<DefectServerInterface.UploadRepairArg> dataOb) {
        if (!isViewAttached()) {
            return;
        }
        Observable<DefectServerInterface.UploadRepairArg> argObservable = dataOb.flatMap(new Func1<DefectServerInterface.UploadRepairArg, Observable<DefectServerInterface.UploadRepairArg>>() {
            @Override
            public Observable<DefectServerInterface.UploadRepairArg> call(final DefectServerInterface.UploadRepairArg arg) {
                return Observable.create(new Observable.OnSubscribe<DefectServerInterface.UploadRepairArg>() {
                    @Override
                    public void call(Subscriber<? super DefectServerInterface.UploadRepairArg> subscriber) {
                        subscriber.onNext(arg);
                        subscriber.onCompleted();
                    }
                });
            }
        }).doOnNext(new Action1<DefectServerInterface.UploadRepairArg>() {
            @Override
            public void call(DefectServerInterface.UploadRepairArg uploadRepairArg) {
                //这里添加一个loading dialog
                showLoadingDialog();
            }
        }).subscribeOn(Schedulers.io());
        uploadEditedDefect(argObservable);
    }


    public void uploadEditedDefect(Observable<DefectServerInterface.UploadRepairArg> dataOb) {
        // One-element array because anonymous classes can only capture final locals; it remembers
        // the arg sent to the server so the success callback can pass it to the view, and it holds
        // the last arg if several are emitted.
        final DefectServerInterface.UploadRepairArg[] submittedArg = {null};
        mSubscription = dataOb.flatMap(new Func1<DefectServerInterface.UploadRepairArg, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(DefectServerInterface.UploadRepairArg arg) {
                submittedArg[0] = arg;
                // Only the ResultBean travels on; the arg itself is kept in submittedArg for the
                // success UI.
                return DefectDataManager.sDefectDataModel.uploadBuzObjResultObservable(arg).Observable();
            }
        }).subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultBean) {
                // Returns early if the view detached meanwhile, since getView() and dialogs are
                // used below.
                if (!isViewAttached()) {
                    return;
                }
                dismissLoadingDialog();
                // Any result type other than 1 counts as a failed submit and shows a short info
                // message; 1 hands the submitted arg to the view's success UI.
                if (resultBean.getResultType() != 1) {
                    showInfo(R.string.ful_defect_detail_submit_fail);
                } else {
                    getView().showCompleteSubmitSuccUi(submittedArg[0]);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }

                // IllegalStateException is the chain's own abort signal: its message is matched
                // against the reason constants to an errorId, and an unmatched message keeps -1
                // and, like errorId 3, falls to the default branch with no UI.
                if (throwable instanceof IllegalStateException) {
                    String error = throwable.getMessage();
                    int errorId = -1;
                    switch (error) {
                        case ERROR_REASON_last_phase_not_complete: {
                            errorId = 1;
                            break;
                        }
                        case ERROR_REASON_Invalid_time: {
                            errorId = 0;
                            break;
                        }
                        case ERROR_REASON_User_cancel: {
                            errorId = 3;
                            break;
                        }
                        case ERROR_REASON_User_cancel_final: {
                            errorId = 2;
                            break;
                        }
                    }
                    switch (errorId) {
                        case 0:
                            showDialog(getResourceString(R.string.ful_defect_detail_matter_status_timeout));
                            break;
                        case 1:
                            showDialog(getResourceString(R.string.ful_defect_detail_last_phase_not_complete));
                            break;
                        // errorId 2 closes the page instead of showing a dialog.
                        case 2:
                            getView().closePage();
                            break;
                        default:
                            break;
                    }
                }else {
                    // The loading dialog is dismissed first, then the checks run in order:
                    // exceptions handled by ModelSourceExceptionUtils stop here,
                    // NoSuchElementException is dropped silently, ErrorCodeException shows the
                    // server's state message, and anything else is printed with a generic failure
                    // message.
                    dismissLoadingDialog();
                    if (ModelSourceExceptionUtils.dealCommonException(throwable ,getView())) {
                        return ;
                    }
                    if (throwable instanceof NoSuchElementException) {
                        return;
                    }
                    if (throwable instanceof ErrorCodeException) {
                        RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                        int stateCode = requestStatus.getStateCode();
                        String stateMsg = requestStatus.getStateMsg();
                        showInfo(stateMsg);
                        return;
                    }
                    throwable.printStackTrace();
                    showInfo(R.string.ful_defect_detail_submit_fail);
                }

            }
        });
    }

}
