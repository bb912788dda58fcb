/*
 * Loads and serves a paged list of malfunction records for the logged-in user, with the pages kept
 * in the static cache held by MalfunctionMainManager.sFeedbackDataManager rather than in the
 * presenter. A load asks that manager for a page observable and then only tells the view to
 * redraw; the list accessors further down read items and counts straight from the same cache.
 * Nearly every entry point first calls getView().getUser_2() as a login check and falls back to a
 * not-logged-in action, an empty list, null or 0. At most one page request is subscribed at a
 * time, and detachView cancels it. The static sIsFirstIn flag decides whether an empty result
 * shows the add-new screen or the empty-list screen.
 */
package com.welbelia.fun.feedback.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.feedback.FeedbackModule;
import com.welbelia.fun.feedback.model.FeedbackDataManager;
import com.welbelia.fun.feedback.model.MalfunctionMainManager;
import com.welbelia.fun.feedback.model.MalfunctionServerInterface;
import com.welbelia.fun.feedback.model.bean.MalfunctionBean;
import com.welbelia.fun.feedback.view.inter.MalfunctionMultiListView;
import com.welbelia.fun.malfunction.R;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.joda.time.DateTime;

import rx.Subscription;
import rx.functions.Action1;

public class MalfunctionMultiListPresenter extends BasePresenter<MalfunctionMultiListView> {

    /**
     * Subscription of the page request in flight; a live value blocks further loads, and
     * detachView cancels it.
     */
    private Subscription mSubscription;


    public void reLoadFirstPage() {
        // The cached pages are dropped before page 1 is requested, so the load starts from an
        // empty cache and isEmpty reports true for the loading UI.
        MalfunctionMainManager.sFeedbackDataManager.destroyBuzObjMultiCache();
        loadFirstPage();
    }

    private void loadFirstPage() {
        getMalfunctionList8Page(1);
    }

    public void loadNextPage() {
        try {
            //登陆用户私有数据
            getView().getUser_2();
        }catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }

        FeedbackDataManager.MalfunctionMultiPageBuzObjCache malfunctionMultiPageCache
                = MalfunctionMainManager.sFeedbackDataManager.getMalfunctionMultiPageCache();

        // Once the cache reports the end has been reached, further scroll requests do nothing and
        // no request is sent.
        if(malfunctionMultiPageCache.isReachEnd()) {
            return;
        }
        // The cache supplies the page number to ask for next; page numbers start at 1, as
        // loadFirstPage shows.
        int nextPagination = malfunctionMultiPageCache.getNextPagination();
        getMalfunctionList8Page(nextPagination);
    }


    public void getMalfunctionList8Page(final int page) {
        if(!isViewAttached()) {
            return;
        }

        // While an earlier request is still subscribed this call is dropped, not queued, so only
        // one page load runs at a time.
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        UserInterface user_2;
        try {
            //登陆用户私有数据
            user_2 = getView().getUser_2();
        }catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }

        // Read before the request so the loading UI can tell a first, blank load from loading more
        // pages under an existing list.
        boolean isEmptyCache = MalfunctionMainManager.sFeedbackDataManager.getMalfunctionMultiPageCache().isEmpty();
        getView().showLoadingMalfunctionListUi(isEmptyCache, true, false);

        String userId = user_2.getUserId();
        String userToken = user_2.getUserToken();
        MalfunctionServerInterface.GetMalfunctionMultiListArg arg = new MalfunctionServerInterface.GetMalfunctionMultiListArg(userId, userToken);
        mSubscription = MalfunctionMainManager.sFeedbackDataManager.getBuzObjMultiListObservable(page, arg).Observable()
                .subscribe(new Action1<List<MalfunctionBean>>() {
                    @Override
                    public void call(List<MalfunctionBean> malfunctionBeen) {
                        if(!isViewAttached()) {
                            return;
                        }

                        getView().showLoadingMalfunctionListUi(false, false, false);
                        // No list is handed to the view here; the view reads items through the
                        // cache accessors below.
                        getView().showMalfunctionListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(!isViewAttached()) {
                            return;
                        }

                        // When the shared helper reports it has dealt with a common error, only
                        // the failure UI is shown and no further handling runs.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingMalfunctionListUi(false, false, false);
                            getView().showFailMalfunctionListUi();
                            return;
                        }

                        // Login is checked again because the session may have ended while the
                        // request was running.
                        try {
                            //登陆用户私有数据
                            getView().getUser_2();
                        }catch (UserNotLoginException e) {
                            getView().showUserNoExistUiAction();
                            return;
                        }

                        FeedbackDataManager.MalfunctionMultiPageBuzObjCache mMultiCache = MalfunctionMainManager.sFeedbackDataManager.getMalfunctionMultiPageCache();
                        // A NoSuchElementException is treated as no data rather than a failure,
                        // and the loading UI gets its third flag set. When the cache already holds
                        // rows, nothing more happens and the list stays as it is.
                        if(throwable instanceof NoSuchElementException) {
                            getView().showLoadingMalfunctionListUi(false, false, true);

                            if(mMultiCache.isEmpty()) {
                                //数据为空
                                if(MalfunctionMainManager.sIsFirstIn) {
                                    //首次进入
                                    MalfunctionMainManager.sIsFirstIn = false;
                                    getView().showAddNewMalfunctionUi();
                                }else {
                                    //非首次进入
                                    getView().showEmptyMalfunctionListUi();
                                }

                            }

                        }else {
                            getView().showLoadingMalfunctionListUi(false, false, false);
                            getView().showFailMalfunctionListUi();
                            // Any other error shows the failure UI. An ErrorCodeException adds a
                            // generic failed-to-get-data toast, and other errors are only printed.
                            final boolean isDeEx = throwable instanceof ErrorCodeException;
                            if (isDeEx) {
                                ErrorCodeException exception = (ErrorCodeException) throwable;
                                RequestStatus requestStatus = exception.getRequestStatus();
                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));

                            }else {
                                throwable.printStackTrace();
                            }
                        }
                    }
                });

    }



    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling on detach keeps the callbacks from reaching a view that is gone; the
        // callbacks also check isViewAttached themselves.
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }



    /**
     * Returns an empty list when no user is logged in; otherwise returns whatever list the cache
     * hands back.
     */
    public List<MalfunctionBean> getMalfunctionBeanList() {
        try {
            //登陆用户私有数据
            getView().getUser_2();
        }catch (UserNotLoginException e) {
            return new ArrayList<>();
        }

        FeedbackDataManager.MalfunctionMultiPageBuzObjCache mMultiCache = MalfunctionMainManager.sFeedbackDataManager.getMalfunctionMultiPageCache();
        return mMultiCache.getPageBuzObjList();
    }

    /**
     * Returns null when no user is logged in. For a logged-in user the result comes from the cache
     * lookup by position.
     */
    public MalfunctionBean getMalfunctionBean8Position(int position) {
        try {
            //登陆用户私有数据
            getView().getUser_2();
        }catch (UserNotLoginException e) {
            return null;
        }

        FeedbackDataManager.MalfunctionMultiPageBuzObjCache mMultiCache = MalfunctionMainManager.sFeedbackDataManager.getMalfunctionMultiPageCache();
        return mMultiCache.getPageBuzObj8Position(position);
    }

    /***
     * 选择某一项
     * @param position
     */
    public void selectMalfunction(int position) {
        // A null result, from a logged-out user or the cache, skips the selection action.
        final MalfunctionBean buzObj8Position = getMalfunctionBean8Position(position);
        if(buzObj8Position != null) {
            getView().showSelectedMalfunctionUiAction(buzObj8Position);
        }

    }

    public int getMalfunctionBeanListCount() {
        if(!isViewAttached()) {return 0;}
        try {
            //登陆用户私有数据
            getView().getUser_2();
        }catch (UserNotLoginException e) {
            return 0;
        }
        return MalfunctionMainManager.sFeedbackDataManager.getMalfunctionMultiPageCache().getPageBuzObjListSize();
    }

    public void clearCache() {
        // Only the static first-entry flag is reset, so the next empty result shows the add-new
        // screen again; the page cache itself is left alone.
        MalfunctionMainManager.sIsFirstIn = true;
    }


    public String formatTimeStr(String timeString) {
        // Joda's DateTime(String) parses the text as an ISO-8601 instant and throws
        // IllegalArgumentException for text it cannot parse.
        DateTime dateTime = new DateTime(timeString);
        return dateTime.toString("yyyy-MM-dd HH:mm");
    }

    public String getTitleStr4List(MalfunctionBean malfunctionBean) {
        String mainTitle = malfunctionBean.getTitle();
        // With the second-class option on, both the second and third class names are appended with
        // dot separators. For example, class names A, B and C give "A.B.C", and with the option
        // off they give just "A".
        String secondMalInfo0 = FeedbackModule.ifShowSecondClass() ?
                "." + malfunctionBean.getMalfunctionClassTwoName() : "";
        String secondMalInfo = malfunctionBean.getMalfunctionClassOneName() + secondMalInfo0 +
                (FeedbackModule.ifShowSecondClass() ? "." + malfunctionBean.getMalfunctionClassThreeName() : "");
        // The built class path is used only when the record's own title is null or empty.
        String titleStr = TextUtils.isEmpty(mainTitle) ? secondMalInfo : mainTitle;
        return titleStr;
    }
}
