/*
 * Pages through a message list whose pages sit in a page cache of the shared data model, not in
 * this presenter, and reads items back from that cache by position. reLoadFirstPage clears the
 * cache and requests page 1. loadNextPage asks the cache for the next page number until it reports
 * the end. checkRefresh reloads only when nothing is running and the cache is empty. Every load
 * goes through getScMessageList8Page, which allows one request at a time, needs a logged-in user,
 * and reports loading, empty, failure and success to the view. mArg carries the request filter,
 * which the set...Type methods change.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.panatta.circleUtils.R;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.ScMessageDataManager;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.ScMessageDataModel;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.ScMessageServerInterface;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.ScMessageBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.ScMessageMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class ScMessageMultiListPresenter extends BasePresenter<ScMessageMultiListView> {

    /**
     * Allows at most one active request: getScMessageList8Page returns early while this is live,
     * and reLoadFirstPage cancels it.
     */
    private Subscription mSubscription;

    /**
     * Built once from targetUserId and then changed in place. Each load sets the current user on
     * it, and the set...CircleType methods change its visit filter for the next request.
     */
    private ScMessageServerInterface.GetScMessageMultiListArg mArg;

    public ScMessageMultiListPresenter(String targetUserId) {
        mArg = new ScMessageServerInterface.GetScMessageMultiListArg(targetUserId);
    }

    /**
     * Both early returns keep a running load or an already cached list from being thrown away.
     * Only an idle presenter with an empty cache reloads.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        if (!ScMessageDataManager.sScMessageDataModel.getScMessageMultiPageCache().isEmpty()) {
            return;
        }
        reLoadFirstPage();
    }

    /**
     * Order matters. Cancelling first lets the new load pass the in-flight guard in
     * getScMessageList8Page. Clearing the cache first makes isDataEmpty true there, and lets the
     * view redraw as empty before the request starts.
     */
    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        ScMessageDataManager.sScMessageDataModel.destroyBuzObjMultiCache();
        getView().showScMessageListUi();
        loadFirstPage();
    }

    private void loadFirstPage() {
        getScMessageList8Page(1);
    }

    public void loadNextPage() {
        // 数据未全部加载完,才能进行加载
        ScMessageDataModel.ScMessageMultiPageBuzObjCache scMessageMultiPageCache = ScMessageDataManager.sScMessageDataModel.getScMessageMultiPageCache();
        if (scMessageMultiPageCache.isReachEnd()) {
            return;
        }

        // 开始加载
        getScMessageList8Page(scMessageMultiPageCache.getNextPagination());
    }

    /**
     * pagination is the page number, 1 for the first page. The emitted list is not used here: the
     * view is told to redraw and reads items through the cache-backed getters below.
     */
    public void getScMessageList8Page(final int pagination) {
        if (!isViewAttached()) {
            return;
        }

        // A call made while a request runs is dropped, not queued. For example, loadNextPage
        // during a reload does nothing.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        UserInterface user;
        try {
            // Without a logged-in user the load stops before any request or loading UI.
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }
        mArg.setUser(user);
        // True for a first or reloaded list and false when appending a page. It is passed to the
        // view as the first flag.
        boolean isDataEmpty = ScMessageDataManager.sScMessageDataModel.getScMessageMultiPageCache().isEmpty();
        getView().showLoadingScMessageListUi(isDataEmpty, true, false);
        mSubscription = ScMessageDataManager.sScMessageDataModel.getBuzObjMultiListObservable(pagination, mArg).Observable().subscribe(new Action1<List<ScMessageBean>>() {
            @Override
            public void call(List<ScMessageBean> drawBeanSparseArray) {
                if (!isViewAttached()) {
                    return;
                }
                // All three flags false ends the loading state.
                getView().showLoadingScMessageListUi(false, false, false);
                getView().showScMessageListUi();
            }
        }, new Action1<Throwable>() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                // Failures the common handler has dealt with end the loading state and show the
                // failure UI, with no toast from here.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showLoadingScMessageListUi(false, false, false);
                    getView().showFailScMessageListUi();
                    return;
                }
                ScMessageDataModel.ScMessageMultiPageBuzObjCache scMessageMultiPageCache = ScMessageDataManager.sScMessageDataModel.getScMessageMultiPageCache();
                // NoSuchElementException means there are no more items. The third flag is set, and
                // the empty UI appears only when no page has loaded at all, so paging past the end
                // keeps the items already shown.
                if (throwable instanceof NoSuchElementException) {
                    getView().showLoadingScMessageListUi(false, false, true);
                    if (scMessageMultiPageCache.isEmpty()) {
                        getView().showEmptyScMessageListUi();
                    }
                    return;
                }

                getView().showLoadingScMessageListUi(false, false, false);
                getView().showFailScMessageListUi();
                if (throwable instanceof ErrorCodeException) {
                    ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                    RequestStatus requestStatus = errorCodeException.getRequestStatus();

                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();
                    // State code 1004 goes to the bad-authority handler. Other codes show the
                    // server message.
                    if (stateCode == 1004) {
                        if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), errorCodeException.getRequestStatus())) {
                        }
                    } else {
                        showInfo(stateMsg);
                    }
                } else {
                    showInfo(R.string.util_toast_failed_get_data);
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    /**
     * These readers go to the shared cache on each call, so they reflect reLoadFirstPage and
     * clearCache at once.
     */
    public List<ScMessageBean> getScMessageBeanList() {
        ScMessageDataModel.ScMessageMultiPageBuzObjCache scMessageMultiPageBuzObjCache = ScMessageDataManager.sScMessageDataModel.getScMessageMultiPageCache();
        return scMessageMultiPageBuzObjCache.getPageBuzObjList();
    }


    /**
     * Can return null; every caller in this class checks for it before use.
     */
    public ScMessageBean getScMessageBean8Position(int position) {
        ScMessageDataModel.ScMessageMultiPageBuzObjCache scMessageMultiPageBuzObjCache = ScMessageDataManager.sScMessageDataModel.getScMessageMultiPageCache();
        return scMessageMultiPageBuzObjCache.getPageBuzObj8Position(position);
    }


    public void selectScMessage(int position) {
        ScMessageBean scMessageBean8Position = getScMessageBean8Position(position);
        if (scMessageBean8Position == null) {
            return;
        }
        getView().showSelectedScMessageUiAction(scMessageBean8Position);
    }

    public int getScMessageBeanListCount() {
        ScMessageDataModel.ScMessageMultiPageBuzObjCache scMessageMultiPageBuzObjCache = ScMessageDataManager.sScMessageDataModel.getScMessageMultiPageCache();
        return scMessageMultiPageBuzObjCache.getPageBuzObjListSize();
    }

    /**
     * Clears the shared cache without cancelling a request or redrawing the view. The next
     * checkRefresh reloads once no request is running.
     */
    public void clearCache() {
        ScMessageDataManager.sScMessageDataModel.destroyBuzObjMultiCache();
    }

    public void selectImage(int scMessagePosition, int selectNum) {
        ScMessageBean scMessageBean8Position = getScMessageBean8Position(scMessagePosition);
        if (scMessageBean8Position == null) {
            return;
        }
        // The image index is capped at the last image. For example, selectNum 5 with 3 images
        // becomes 2. No lower bound is applied.
        int sumOfImageCount = scMessageBean8Position.getMessageImageArrayList().size();
        selectNum = selectNum >= sumOfImageCount ? sumOfImageCount - 1 : selectNum;
        getView().showSelectedMessageImageUiAction(scMessageBean8Position.getMessageImageArrayList(), selectNum);
    }

    public void selectMessageOwner(int position) {
        ScMessageBean scMessageBean8Position = getScMessageBean8Position(position);
        if (scMessageBean8Position == null) {
            return;
        }
        getView().showUserPcUiAction(scMessageBean8Position.getUserId());
    }

    /**
     * These three only change mArg. The new filter applies from the next request, and pages
     * already cached stay until reLoadFirstPage clears them.
     */
    public void setOthersCircleType(String userId) {
        mArg.setVisitUserIdAndType(userId);
    }

    /**
     * If no user is logged in, the filter stays as it was and the view is told instead.
     */
    public void setMyCircleType() {
        try {
            mArg.setVisitUserIdAndType(getView().getUser_2().getUserId());
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
        }
    }

    public void setAllCircleType() {
        mArg.setVisitUserIdAndType(null);
    }

    /**
     * Only computes the toggled value and hands it to the view; the bean is not changed here.
     */
    public void changeDoLike(int position) {
        ScMessageBean scMessageBean8Position = getScMessageBean8Position(position);
        if (scMessageBean8Position == null) {
            return;
        }
        boolean newIsLike = !scMessageBean8Position.isLike();
        getView().changeDoLikeUiAction(scMessageBean8Position, newIsLike);
    }
}
