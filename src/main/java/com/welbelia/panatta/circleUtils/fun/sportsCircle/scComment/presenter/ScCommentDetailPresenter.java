/*
 * Loads the full record of one comment by id and hands it to an attached ScCommentDetailView and
 * an optional listener. updateScCommentDetail starts a request through the shared comment data
 * model. On success the bean is stored for getScCommentBean. On error the failure is sorted into
 * the empty state or the failed state. The listener is called before the view-attached check, so
 * it is told of results that the view would skip. A view must be attached before updating, because
 * otherwise the call returns at once.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.presenter;

import com.welbelia.panatta.circleUtils.R;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.model.ScCommentDataManager;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.model.ScCommentServerInterface;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.model.bean.ScCommentBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.view.inter.ScCommentDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class ScCommentDetailPresenter extends BasePresenter<ScCommentDetailView> {
    private OnScCommentDetailListener mListener;

    public interface OnScCommentDetailListener {
        void onGetScCommentDetailSucc(ScCommentBean ret);

        void onGetScCommentDetailFail(Throwable e);
    }

    private Subscription mSubscription;

    private String mScCommentId;
    /**
     * Set only on success while a view is attached; until then it is null, and getScCommentBean
     * returns that null.
     */
    ScCommentBean mScCommentBean;

    public ScCommentDetailPresenter(String scCommentId) {
        mScCommentId = scCommentId;
    }

    /**
     * Returns without sending a request when no view is attached or the id is null, so a presenter
     * built with a null id never loads. Each call replaces mSubscription, so detachView cancels
     * only the most recent request.
     */
    public void updateScCommentDetail() {
        if (!isViewAttached()) {
            return;
        }
        if (mScCommentId == null) {
            return;
        }
        getView().showLoadingScCommentDetailUi();
        ScCommentServerInterface.GetScCommentDetailArg getScCommentDetailArg = new ScCommentServerInterface.GetScCommentDetailArg(mScCommentId);
        mSubscription = ScCommentDataManager.sScCommentDataModel.getBuzObjDetailObservable(getScCommentDetailArg)
                .setMode(2)
                .Observable()
                .subscribe(new Action1<ScCommentBean>() {
                               @Override
                               public void call(ScCommentBean ret) {
                                   if (null != mListener) {
                                       mListener.onGetScCommentDetailSucc(ret);
                                   }
                                   // The listener has already been told at this point; the bean is
                                   // kept and the view updated only while a view is still
                                   // attached.
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   mScCommentBean = ret;
                                   getView().showScCommentDetailUi();
                               }
                           }
                        , new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (null != mListener) {
                            mListener.onGetScCommentDetailFail(throwable);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        // Errors that ModelSourceExceptionUtils handles itself still switch the
                        // view to its failed state before returning.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailScCommentDetailUi();
                            return;
                        }
                        // An empty result arrives as NoSuchElementException and shows the empty
                        // state with no toast. Any other error shows the failed state plus a
                        // toast: the server's message for an ErrorCodeException, or a generic
                        // failure string otherwise.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyScCommentDetailUi();
                        } else {
                            getView().showFailScCommentDetailUi();
                            if (throwable instanceof ErrorCodeException) {
                                final RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                final int stateCode = requestStatus.getStateCode();
                                final String stateMsg = requestStatus.getStateMsg();

                                showInfo(stateMsg);
                            } else {
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels the pending detail request after the base detach, so its callbacks stop
        // arriving.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public ScCommentBean getScCommentBean() {
        return mScCommentBean;
    }

    /**
     * Returns this so the listener can be set in a chain right after construction.
     */
    public ScCommentDetailPresenter setListener(OnScCommentDetailListener listener) {
        mListener = listener;
        return this;
    }
}
