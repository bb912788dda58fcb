/*
 * Loads the comments for one id page by page into the multi-page cache held by the shared comment
 * data model, and answers list queries straight from that cache. Only one request runs at a time.
 * While mSubscription is live, new page loads and checkRefresh do nothing, whereas reLoadFirstPage
 * cancels it, clears the cache and starts again from page 1. loadNextPage asks the cache for the
 * next page number and stops once the cache reports the end. Because the cache lives in the static
 * data model and not in this presenter, its contents outlast the presenter and are seen by any
 * other code using that model.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.panatta.circleUtils.R;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.model.ScCommentDataManager;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.model.ScCommentDataModel;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.model.ScCommentServerInterface;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.model.bean.ScCommentBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.view.inter.ScCommentMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class ScCommentMultiListPresenter extends BasePresenter<ScCommentMultiListView> {
    private Subscription mSubscription;

    private String mScCommentId;

    public ScCommentMultiListPresenter(String id) {
        mScCommentId = id;
    }

    /**
     * Reloads only when no request is in flight and the cache is empty, so a screen whose pages
     * are already cached shows them without a new request.
     */
    public void checkRefresh() {
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            return;
        }
        if (ScCommentDataManager.sScCommentDataModel.getScCommentMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    /**
     * Cancels any running request first; otherwise getScCommentList8Page would see a live
     * subscription and return without loading. The cache is then cleared and the list redrawn from
     * it before page 1 is requested. getView is called without an attached check.
     */
    public void reLoadFirstPage() {
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        ScCommentDataManager.sScCommentDataModel.destroyBuzObjMultiCache();
        getView().showScCommentListUi();
        loadFirstPage();
    }

    private void loadFirstPage() {
        getScCommentList8Page(1);
    }

    /**
     * Asks the cache whether the end was reached and, if not, which page comes next. For example,
     * if the cache reports 3 as the next pagination, page 3 is requested.
     */
    public void loadNextPage() {
        final ScCommentDataModel.ScCommentMultiPageBuzObjCache scCommentMultiPageCache = ScCommentDataManager.sScCommentDataModel.getScCommentMultiPageCache();
        final boolean reachEnd = scCommentMultiPageCache.isReachEnd();
        if (reachEnd) {
            return;
        }
        final int nextPage = scCommentMultiPageCache.getNextPagination();
        getScCommentList8Page(nextPage);
    }

    /**
     * Returns without loading when no view is attached or a request is still live, so repeated
     * calls during a load produce only one request.
     */
    public void getScCommentList8Page(int pagination) {
        if (!isViewAttached()) {
            return;
        }
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            return;
        }
        final UserInterface user;
        try {
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }
        ScCommentServerInterface.GetScCommentMultiListArg getScCommentMultiListArg = new ScCommentServerInterface.GetScCommentMultiListArg(user, mScCommentId);

        // Whether the cache was empty before this request sets the first loading flag. The second
        // flag is true only in this call, which marks the request as pending.
        final boolean empty = ScCommentDataManager.sScCommentDataModel.getScCommentMultiPageCache().isEmpty();
        getView().showLoadingScCommentListUi(empty, true, false);
        mSubscription = ScCommentDataManager.sScCommentDataModel.getBuzObjMultiListObservable(pagination, getScCommentMultiListArg)
                .Observable()
                .subscribe(new Action1<List<ScCommentBean>>() {
                               @Override
                               public void call(List<ScCommentBean> ret) {
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   // The returned list is not read here; the view redraws through
                                   // the accessors below, which read the cache.
                                   getView().showLoadingScCommentListUi(false, false, false);
                                   getView().showScCommentListUi();
                               }
                           }
                        , new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Commonly handled errors clear the loading flags and show the failed
                        // state, whatever the page.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingScCommentListUi(false, false, false);
                            getView().showFailScCommentListUi();
                            return;
                        }
                        final ScCommentDataModel.ScCommentMultiPageBuzObjCache scCommentMultiPageCache = ScCommentDataManager.sScCommentDataModel.getScCommentMultiPageCache();
                        // An empty page clears loading with the third flag true, used only in this
                        // branch. The empty-list UI appears only when the cache holds nothing, so
                        // running out of items on page 3 keeps the earlier pages on screen.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingScCommentListUi(false, false, true);
                            if (scCommentMultiPageCache.isEmpty()) {
                                getView().showEmptyScCommentListUi();
                            }
                        } else {
                            getView().showLoadingScCommentListUi(false, false, false);
                            getView().showFailScCommentListUi();
                            // Other errors show the failed state plus a toast: the server message
                            // for an ErrorCodeException, or a generic failure string otherwise.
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
        // Cancelling here also frees the single-request gate for the next attach.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<ScCommentBean> getScCommentBeanList() {
        return ScCommentDataManager.sScCommentDataModel.getScCommentMultiPageCache().getPageBuzObjList();
    }

    /**
     * Delegates to the cache; selectScComment treats a null return as no item at that position.
     */
    public ScCommentBean getScCommentBean8Position(int position) {
        return ScCommentDataManager.sScCommentDataModel.getScCommentMultiPageCache().getPageBuzObj8Position(position);
    }

    /**
     * Last selected comment. It is kept until clearSelection runs, or until a selection at a
     * position with no item sets it to null.
     */
    private ScCommentBean mSelectedScCommentBean;

    public void selectScComment(int position) {
        mSelectedScCommentBean = getScCommentBean8Position(position);
        if (null == mSelectedScCommentBean) {
            return;
        }
        getView().showSelectedScCommentUiAction(mSelectedScCommentBean);
    }

    public int getScCommentBeanListCount() {
        return ScCommentDataManager.sScCommentDataModel.getScCommentMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Clears the shared cache without cancelling a running request or redrawing the view, unlike
     * reLoadFirstPage.
     */
    public void clearCache() {
        ScCommentDataManager.sScCommentDataModel.destroyBuzObjMultiCache();
    }

    public ScCommentBean getSelectedScCommentBean() {
        return mSelectedScCommentBean;
    }

    public void clearSelection() {
        mSelectedScCommentBean = null;
    }

    /**
     * The position must hold an item, because there is no null check here as there is in
     * selectScComment.
     */
    public void selectCommentOwner(int position) {
        final ScCommentBean scCommentBean8Position = getScCommentBean8Position(position);
        getView().showUserPcUiAction(scCommentBean8Position.getCommentUserId());
    }
}
