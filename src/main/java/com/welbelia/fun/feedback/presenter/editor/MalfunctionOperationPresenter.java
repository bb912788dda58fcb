/*
 * Sends a delete request for a given record id through the shared feedback data manager. It shows
 * a loading dialog through the before-network hook and dismisses it in the after-network hook and
 * in the callbacks. On success it passes the id to the listener's setDefaultMalfunctionSucc. It
 * keeps the Subscription so detachView can cancel a running request.
 */
package com.welbelia.fun.feedback.presenter.editor;

import com.welbelia.fun.feedback.model.MalfunctionMainManager;
import com.welbelia.fun.feedback.model.MalfunctionServerInterface;
import com.welbelia.fun.feedback.model.bean.ResultTypeBean;
import com.welbelia.fun.feedback.view.inter.editor.MalfunctionOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MalfunctionOperationPresenter extends BasePresenter<MalfunctionOperationsView> {
    /**
     * Optional result listener. It may be null, which is checked before use.
     */
    private MalfunctionOperationListener mListener;
    /**
     * The running request, cancelled in detachView.
     */
    private Subscription mSubscription;



    /**
     * Returns when no view is attached. The success callback hands back the same id this method
     * was given.
     */
    public void setUserDefaultMalfunction(final String malfunctionId){
        if (!isViewAttached()) {
            return;
        }

        MalfunctionServerInterface.DeleteMalfunctionArg arg=new MalfunctionServerInterface.DeleteMalfunctionArg(malfunctionId);

        // The hooks show the loading dialog before the network call and dismiss it after a result.
        mSubscription = MalfunctionMainManager.sFeedbackDataManager.deleteBuzObjResultObservable(arg)
                .setBeforeHook4Network(true, new Action1<HttpRequestable>() {
                    @Override
                    public void call(HttpRequestable request) {
                        showLoadingDialog();
                    }
                }).setAfterHook4Network(true, new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultBean) {
                        dismissLoadingDialog();
                    }
                })
                .Observable()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                })
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean bean) {

                        // A result arriving after detach is ignored, and the listener is not
                        // called.
                        if (!isViewAttached()) {
                            return;
                        }

                        dismissLoadingDialog();

                        if(mListener!=null){
                            mListener.setDefaultMalfunctionSucc(malfunctionId);
                        }

                    }
                },getOnError());
    }


    /**
     * Shared error handler. Once the view is attached, every branch dismisses the loading dialog.
     * An ErrorCodeException shows nothing further, and any other unhandled throwable prints its
     * stack trace.
     */
    private Action1<Throwable> getOnError(){
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }

                if (ModelSourceExceptionUtils.dealCommonException(throwable,getView() )) {
                    dismissLoadingDialog();
                    return;
                } else if (throwable instanceof NoSuchElementException) {
                    dismissLoadingDialog();
                    return;
                } else {
                    dismissLoadingDialog();

                    if (throwable instanceof ErrorCodeException) {
                        ErrorCodeException exception = (ErrorCodeException) throwable;
                        RequestStatus status = exception.getRequestStatus();
                        int stateCode = status.getStateCode();
                        String msg = status.getStateMsg();

                    } else {
                        throwable.printStackTrace();
                    }

                }
            }
        };
    }





    @Override
    public void detachView(boolean retainInstance) {

        // Detaches first, then unsubscribes any running request so its callbacks stop.
        super.detachView(retainInstance);

        if(mSubscription!=null&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    /**
     * Replaces any earlier listener.
     */
    public void setListener(MalfunctionOperationListener listener) {
        this.mListener=listener;
    }

    /**
     * Callbacks fired with the id of the affected record.
     */
    public interface MalfunctionOperationListener{

        void setDefaultMalfunctionSucc(String malfunctionId);

        void deleteMalfunctionSucc(String malfunctionId);
    }
}
