/*
 * Fetches the comment list for one id and keeps it in memory so the view can query it by position.
 * updateScCommentList shows the loading state only when no list is stored yet. It then stores the
 * result and asks the view to redraw. Later refreshes keep the old list visible while the request
 * runs. The position and size queries read the stored list directly, so they need a successful
 * load to have happened first.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.presenter;

import com.welbelia.panatta.circleUtils.R;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.model.ScCommentDataManager;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.model.ScCommentServerInterface;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.model.bean.ScCommentBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.view.inter.ScCommentListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class ScCommentListPresenter extends BasePresenter<ScCommentListView> {
    private Subscription mSubscription;

    private String mScCommentId;
    /**
     * Null until the first successful load; getScCommentListSize and the position accessors throw
     * NullPointerException before then.
     */
    List<ScCommentBean> mScCommentBeanList;

    public ScCommentListPresenter(String scCommentId) {
        mScCommentId = scCommentId;
    }

    public void updateScCommentList() {
        if (!isViewAttached()) {
            return;
        }
        // A null list means nothing has loaded yet, so only the first fetch shows the loading UI.
        // A failed first load leaves the list null, so the next call shows loading again.
        if (null == mScCommentBeanList) {
            getView().showLoadingScCommentListUi();
        }
        ScCommentServerInterface.GetScCommentListArg getScCommentListArg = new ScCommentServerInterface.GetScCommentListArg(mScCommentId);
        mSubscription = ScCommentDataManager.sScCommentDataModel.getBuzObjListObservable(getScCommentListArg)
                .Observable()
                .subscribe(new Action1<List<ScCommentBean>>() {
                               @Override
                               public void call(List<ScCommentBean> ret) {
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   // A successful refresh replaces the whole list; no merging with
                                   // the previous result happens here.
                                   mScCommentBeanList = ret;
                                   getView().showScCommentListUi();
                               }
                           }
                        , new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Commonly handled errors still end in the failed state. An empty result
                        // shows the empty state. Any other error shows the failed state plus a
                        // toast: the server message for an ErrorCodeException, or a generic
                        // failure string otherwise.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailScCommentListUi();
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyScCommentListUi();
                        } else {
                            getView().showFailScCommentListUi();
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
        // Stops a running list request, so its callbacks no longer touch the presenter after
        // detach.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<ScCommentBean> getScCommentBeanList() {
        return mScCommentBeanList;
    }

    /**
     * Reads straight from the stored list, so an index outside 0..size-1 throws
     * IndexOutOfBoundsException; for example, position 5 on a 5-item list throws.
     */
    public ScCommentBean getScCommentBean8Position(int position) {
        return mScCommentBeanList.get(position);
    }

    /**
     * Passes the bean at that position to the view; getView is called with no attached check, so a
     * view must be attached.
     */
    public void selectScComment(int position) {
        final ScCommentBean scCommentBean8Position = getScCommentBean8Position(position);
        getView().showSelectedScCommentUiAction(scCommentBean8Position);
    }

    public int getScCommentListSize() {
        return mScCommentBeanList.size();
    }
}
