/*
 * Runs the lost-password reset by email for a captcha and drives the dialogs that follow on a
 * FindPassword8EmailView. Both entry points show a loader and subscribe to the plain or V3 request
 * from PersonalCenterDataManager. On a reply they close the loader and branch on ResultType in
 * dealResultType. Errors go through one shared handler, and detachView unsubscribes the pending
 * request.
 */
package com.welbelia.basic.pc_hk.presenter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.welbelia.basic.R;
import com.welbelia.basic.pc_hk.model.PersonalCenterDataManager;
import com.welbelia.basic.pc_hk.model.bean.ResultBean;
import com.welbelia.basic.pc_hk.view.FindPassword8EmailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class FindPassword8EmailPresenter extends BasePresenter<FindPassword8EmailView> {

    private SampleOperationListener mListener;

    /**
     * Holds only the latest request, since a second call replaces it, so detachView can cancel
     * just that one.
     */
    private Subscription mSubscription;


    public interface SampleOperationListener {
        public void setDefaultSampleSucc(String msg);

        public void deleteSampleSucc(String msg);

    }

    public void findLostPassword8Email(String captcha) {
        // Returns before the loader is shown, so no loader is opened when no view is attached.
        if (!isViewAttached()) return;

        showLoadingDialog();

        mSubscription = PersonalCenterDataManager.findLostPassword8Email(captcha).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        }).subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultBean) {
                if (!isViewAttached()) {
                    return;
                }

                // The loader is closed before dispatching, so the dialogs and toasts from
                // dealResultType appear with no loader behind them.
                dismissLoadingDialog();

                dealResultType(resultBean);
            }
        }, getOnError());
    }

    /**
     * Same flow as findLostPassword8Email, but built from the V3 request.
     */
    public void findLostPassword8EmailV3(String captcha) {
        if (!isViewAttached()) return;

        showLoadingDialog();

        mSubscription = PersonalCenterDataManager.findLostPassword8EmailV3(captcha).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        }).subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultBean) {
                if (!isViewAttached()) {
                    return;
                }

                dismissLoadingDialog();

                dealResultType(resultBean);
            }
        }, getOnError());
    }

    /**
     * Example: ResultType 1 opens a success dialog whose confirm button runs the view's
     * callPsPhone. 2 shows the no-such-account text and 3 lets the view choose the no-email UI. 0
     * or any other value shows the reset-failed text.
     */
    private void dealResultType(ResultBean result){
        int resultType = result.getResultType();
        switch (resultType) {
            case 1:
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getView().callPsPhone();
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                        .setMessage(R.string.login_lost_reset_password_success)
                        .setPositiveButton(R.string.util_text_confirm, listener);
                showDialog(builder);
                break;
            case 2:
                showInfo(R.string.login_lost_no_user_account);
                break;
            case 3:
               getView().showNotProvideEmailUiAction();
                break;
            default:
                showInfo(R.string.login_lost_reset_password_fail);
                break;
        }
    }

    /**
     * Yes runs the view's callPsPhone, while No has no listener, so the dialog only closes.
     */
    public void tipCallPsAfterNotProvideEmail(){
        AlertDialog.Builder builder=new AlertDialog.Builder(getContext())
                .setMessage(R.string.login_lost_no_bind_email_and_call)
                .setPositiveButton(R.string.util_text_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getView().callPsPhone();
                    }
                })
                .setNegativeButton(R.string.util_text_no,null);
        showDialog(builder);
    }

    /**
     * The confirm listener does nothing, so the button just closes the dialog.
     */
    public void tipOnlyAfterNotProvideEmail(){
        DialogInterface.OnClickListener onClickListener=new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        };
        AlertDialog.Builder builder=new AlertDialog.Builder(getContext())
                .setMessage(R.string.login_lost_no_provided_email)
                .setPositiveButton(R.string.util_text_confirm,onClickListener);
        showDialog(builder);
    }


    /**
     * A fresh handler is built for each request and is shared by both entry points.
     */
    private Action1<Throwable> getOnError() {
        Action1<Throwable> onError = new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }

                // Order matters. Network and format errors first show their own toast, then
                // NoSuchElementException closes the loader silently. Error codes then show the
                // server message, and anything else is only logged. This is the same-named helper
                // from com.welbelia.utils.mvp.utils.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    dismissLoadingDialog();
                    return;
                }

                if (throwable instanceof NoSuchElementException) {
                    dismissLoadingDialog();
                    return;
                }

                // The loader is closed here before the branch so it is gone for both error codes
                // and other throwables.
                dismissLoadingDialog();
                if (throwable instanceof ErrorCodeException) {


                    ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                    RequestStatus requestStatus = errorCodeException.getRequestStatus();


                    requestStatus.getStateCode();
                    // The toast text is the server's own state message, not a local string
                    // resource.
                    String errorStateMsg = requestStatus.getStateMsg();

                    showInfo(errorStateMsg);
                    return;
                }

                // Throwables of any other type are only logged, and the user sees no message.
                throwable.printStackTrace();
            }
        };

        return onError;
    }

    /**
     * Runs the base detach first, then cancels the pending request if it is still live, so its
     * callbacks no longer fire.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public void setListener(SampleOperationListener listener) {
        mListener = listener;
    }
}
