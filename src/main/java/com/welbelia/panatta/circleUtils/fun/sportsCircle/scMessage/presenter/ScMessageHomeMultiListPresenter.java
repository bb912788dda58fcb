/*
 * Drives a paged sports-circle message list. Rows, position lookups and the end-of-list state come
 * from the shared cache in ScMessageDataManager.sScMessageHomeDataModel. The presenter keeps only
 * the request argument and the current subscription. reLoadFirstPage empties the cache and asks
 * for page 1, and loadNextPage asks for the cache's next pagination unless the cache reports the
 * end. checkRefresh reloads only when nothing is loading and the cache is empty, which happens for
 * example after the editor clears it. The circle-type setters change the visited user in mArg, and
 * this takes effect on the next page request.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.panatta.circleUtils.R;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.ScMessageDataManager;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.ScMessageHomeDataModel.ScMessageMultiPageBuzObjCache;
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

public class ScMessageHomeMultiListPresenter extends BasePresenter<ScMessageMultiListView> {
    private Subscription mSubscription;
    /**
     * Request argument reused for every page. It holds the current user and the visited-user
     * filter.
     */
    private ScMessageServerInterface.GetScMessageMultiListArg mArg;

    public ScMessageHomeMultiListPresenter(String pCurUserId) {
        mArg = new ScMessageServerInterface.GetScMessageMultiListArg(pCurUserId);
    }

    /**
     * Does nothing while a load runs. Otherwise it reloads only when the cache is empty, so a
     * filled list is kept as is.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        if (ScMessageDataManager.sScMessageHomeDataModel.getScMessageMultiPageCache()
                .isEmpty()) {
            reLoadFirstPage();
        }
    }

    /**
     * Unlike getScMessageList8Page, this cancels a running request rather than giving way. The
     * unsubscribe must come first, or the in-flight guard in getScMessageList8Page would drop the
     * page 1 request. The list is redrawn from the emptied cache before loading starts.
     */
    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        ScMessageDataManager.sScMessageHomeDataModel.destroyBuzObjMultiCache();
        getView().showScMessageListUi();
        loadFirstPage();
    }

    private void loadFirstPage() {
        getScMessageList8Page(1);
    }

    /**
     * No in-flight check here. getScMessageList8Page drops the request if a load is already
     * running.
     */
    public void loadNextPage() {
        ScMessageMultiPageBuzObjCache scMessageMultiPageBuzObjCache = ScMessageDataManager.sScMessageHomeDataModel
                .getScMessageMultiPageCache();
        if (scMessageMultiPageBuzObjCache.isReachEnd()) {
            return;
        }
        getScMessageList8Page(scMessageMultiPageBuzObjCache.getNextPagination());
    }

    /**
     * Ignored when the view is detached or a load is running. After that it sets the user on mArg
     * and shows a loading state, then subscribes for the page.
     */
    public void getScMessageList8Page(int pageIndex) {
        if (!isViewAttached()) {
            return;
        }

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        UserInterface user;
        try {
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }

        mArg.setUser(user);

        // isEmpty comes from the cache as it is before this request. isReload is always true and
        // isReachEnd is always false when loading starts.
        boolean isEmpty = ScMessageDataManager.sScMessageHomeDataModel.getScMessageMultiPageCache().isEmpty();
        boolean isReload = true;
        boolean isReachEnd = false;
        getView().showLoadingScMessageListUi(isEmpty, isReload, isReachEnd);

        mSubscription = ScMessageDataManager.sScMessageHomeDataModel
                .getBuzObjMultiListObservable(pageIndex, mArg).Observable()
                .subscribe(new Action1<List<ScMessageBean>>() {
                    @Override
                    public void call(List<ScMessageBean> eventBeanList) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showLoadingScMessageListUi(false, false, false);
                        getView().showScMessageListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Errors that dealCommonException handles only end the loading state and
                        // show the fail UI.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingScMessageListUi(false, false, false);
                            getView().showFailScMessageListUi();
                        } else {
                            ScMessageMultiPageBuzObjCache eventMultiPageBuzObjCache
                                    = ScMessageDataManager.sScMessageHomeDataModel
                                    .getScMessageMultiPageCache();
                            // NoSuchElementException means no more data, so the reach-end flag is
                            // set. The empty UI appears only if the cache holds no rows, as when
                            // page 1 returns nothing. A later page that hits the end keeps the
                            // list.
                            if (throwable instanceof NoSuchElementException) {
                                boolean isLoadingMoreFail = false;
                                boolean isReachEnd = true;
                                getView().showLoadingScMessageListUi(
                                        isLoadingMoreFail, false, isReachEnd);
                                if (eventMultiPageBuzObjCache.isEmpty()) {
                                    getView().showEmptyScMessageListUi();
                                }
                            } else {
                                getView().showLoadingScMessageListUi(false, false, false);
                                getView().showFailScMessageListUi();
                                if (throwable instanceof ErrorCodeException) {
                                    ErrorCodeException errorCodeException
                                            = (ErrorCodeException) throwable;
                                    RequestStatus requestStatus
                                            = errorCodeException.getRequestStatus();
                                    int code = requestStatus.getStateCode();
                                    String msg = requestStatus.getStateMsg();
                                    switch (code) {
                                        // bad user authority, handled by the common view utils
                                        case 1004: {
                                            boolean dealSucc
                                                    = CommonBadAuthorityErrorCodeViewUtils
                                                    .dealErrorCodeNeedView(
                                                            getView(),
                                                            errorCodeException.getRequestStatus());
                                            if (dealSucc) {

                                            }
                                        }
                                        break;
                                        // Any server code other than 1004 just shows the server's
                                        // message.
                                        default: {
                                            showInfo(msg);
                                        }
                                    }
                                } else {
                                    // Errors that carry no server status get a generic
                                    // failed-to-load message.
                                    showInfo(R.string.util_toast_failed_get_data);
                                    throwable.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels any page load still running so that its callbacks stop.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<ScMessageBean> getScMessageBeanList() {
        return ScMessageDataManager.sScMessageHomeDataModel
                .getScMessageMultiPageCache().getPageBuzObjList();
    }

    /**
     * Returns the cached bean at the adapter position. Every caller below treats null as "no such
     * row" and does nothing.
     */
    public ScMessageBean getScMessageBean8Position(int position) {
        ScMessageMultiPageBuzObjCache scMessageMultiPageBuzObjCache
                = ScMessageDataManager.sScMessageHomeDataModel.getScMessageMultiPageCache();

        ScMessageBean scMessageBean = scMessageMultiPageBuzObjCache.getPageBuzObj8Position(position);
        return scMessageBean;
    }

    public void selectScMessage(int position) {
        ScMessageBean scMessageBean = getScMessageBean8Position(position);
        if (scMessageBean == null) {
            return;
        }

        getView().showSelectedScMessageUiAction(scMessageBean);
    }

    public int getScMessageBeanListCount() {
        return ScMessageDataManager.sScMessageHomeDataModel.getScMessageMultiPageCache()
                .getPageBuzObjListSize();
    }

    public void clearCache() {
        ScMessageDataManager.sScMessageHomeDataModel.destroyBuzObjMultiCache();
    }

    public void selectImage(int position,int clickedImagePosition) {
        ScMessageBean scMessageBean = getScMessageBean8Position(position);
        if (scMessageBean == null) {
            return;
        }

        // With an empty image list, any index becomes -1 here. For example, 0 with 0 images gives
        // -1.
        int imageCount = scMessageBean.getMessageImageArrayList().size();
        // Indexes past the last image are lowered to it. For example, 5 with 3 images becomes 2.
        // Smaller values pass unchanged.
        if(clickedImagePosition >= imageCount){
            clickedImagePosition = imageCount - 1;
        }
        getView().showSelectedMessageImageUiAction(scMessageBean.getMessageImageArrayList(),clickedImagePosition);
    }

    public void selectMessageOwner(int position) {
        ScMessageBean scMessageBean = getScMessageBean8Position(position);
        if (scMessageBean == null) {
            return;
        }

        getView().showUserPcUiAction(scMessageBean.getUserId());
    }

    public void setOthersCircleType(String userId) {
        // The chosen user id goes into mArg and applies from the next page request.
        // setAllCircleType passes null for the unfiltered list.
        mArg.setVisitUserIdAndType(userId);
    }

    /**
     * If the user is not logged in, mArg keeps its previous filter and the view is told there is
     * no user.
     */
    public void setMyCircleType() {
        try {
            String myUserId = getView().getUser_2().getUserId();
            mArg.setVisitUserIdAndType(myUserId);
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
        }
    }

    public void setAllCircleType() {
        mArg.setVisitUserIdAndType(null);
    }

    public void changeDoLike(int position) {
        ScMessageBean scMessageBean = getScMessageBean8Position(position);
        if (scMessageBean == null) {
            return;
        }
        // Only the wanted state, the opposite of the current isLike, is computed. The bean is not
        // changed here, and the view carries out the change.
        boolean dstLikeState = !scMessageBean.isLike();
        getView().changeDoLikeUiAction(scMessageBean, dstLikeState);
    }
}
