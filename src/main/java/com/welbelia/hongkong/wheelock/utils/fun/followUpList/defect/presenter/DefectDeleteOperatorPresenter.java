/*
 * Deletes follow-up matters once the user confirms. Both public deleteMatters overloads show a
 * confirm dialog and, on the confirming click, reduce their input to a comma-separated string of
 * matter ids for the private overload. That overload gets the user from the view, sends a
 * DeleteRepairArg through the defect data model, and reports success, failure or error back to the
 * view. The request's Subscription is kept so detachView can cancel it.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.DefectDeleteOperatorView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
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

public class DefectDeleteOperatorPresenter extends BaseUserPresenter<DefectDeleteOperatorView> {
    /**
     * Message strings an IllegalStateException may carry; the error handler matches getMessage()
     * against them exactly.
     */
    public static final String ERROR_REASON_disagree_disclaimer = "業主不同意鑰匙箱聲明";
    public static final String ERROR_REASON_User_cancel = "用戶取消";
    public static final String ERROR_REASON_Invalid_time = "凍結期";
    private Subscription mSubscription;

    @Override
    public void attachView(DefectDeleteOperatorView view) {
        super.attachView(view);
    }

    public void deleteMatters(final FulItem fulItem) {
        // The delete runs only from the confirm dialog's click listener, so no request starts if
        // the user never confirms.
        showDialogWithCancel(getResourceString(R.string.ful_detail_confirm_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A single item sends just its own matter id, with no comma.
                String item = fulItem.getMatterId();
                deleteMatters(item);
            }
        });
    }

    public void deleteMatters(final FulMatter fulMatter) {
        showDialogWithCancel(getResourceString(R.string.ful_detail_confirm_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Appends each id followed by a comma, so ids a and b give "a,b,"; an empty matter
                // list gives an empty string and the method returns without a request.
                StringBuilder builder = new StringBuilder();
                for (FulItem item : fulMatter.getMatterList()) {
                    builder.append(item.getMatterId());
                    builder.append(",");
                }
                String ids = builder.toString();
                if (TextUtils.isEmpty(ids)) return;

                // drop the trailing comma
                String idList = ids.substring(0, ids.length() - 1);
                // For the example above, this sends "a,b".
                deleteMatters(idList);
            }
        });
    }

    /**
     * The loading dialog is shown before the request starts; the success path and the
     * non-IllegalStateException error path dismiss it.
     */
    private void deleteMatters(final String matterIdList) {
        if (!isViewAttached()) return;

        showLoadingDialog();
        // mSubscription holds the newest delete request so detachView can cancel it.
        mSubscription = getView().getFulUser()
                .flatMap(new Func1<FulUserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(FulUserInterface fulUserInterface) {
                        DefectServerInterface.DeleteRepairArg buzObj = new DefectServerInterface.DeleteRepairArg(fulUserInterface, matterIdList);
                        return DefectDataManager.sDefectDataModel.deleteBuzObjResultObservable(buzObj)
                                .Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // The view may have detached while the request ran; the callback stops
                        // here rather than touch it.
                        if (!isViewAttached()) return;

                        dismissLoadingDialog();
                        // Any result type other than 1 is reported as a delete failure.
                        if (resultBean.getResultType() != 1) {
                            showInfo(R.string.ful_defect_detail_delete_fail);
                        } else {
                            getView().showDeleteMattersSuccUi();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;

                        // Invalid_time shows the timeout dialog, User_cancel and unmatched
                        // messages show nothing, and all of them return before the handling below.
                        if (throwable instanceof IllegalStateException) {
                            String reason = throwable.getMessage();
                            switch (reason) {
                                case ERROR_REASON_Invalid_time:
                                    showDialog((AlertDialog.Builder) null);
                                    showDialog(getResourceString(R.string.ful_defect_detail_matter_status_timeout));
                                    break;
                                case ERROR_REASON_User_cancel:

                                    break;
                            }
                            return;
                        }
                        dismissLoadingDialog();
                        // Shared handling gets the first chance; true means it has already dealt
                        // with the error, and a NoSuchElementException is then dropped silently.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            return;
                        }

                        // Server-reported errors show the server's state message; any other
                        // throwable logs its stack trace and shows the generic delete-failure
                        // string.
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();
                            showInfo(msg);
                        } else {
                            throwable.printStackTrace();
                            showInfo(R.string.ful_defect_detail_delete_fail);
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels an unfinished delete after the view detaches so its callbacks no longer reach
        // the presenter.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
