/*
 * Runs at most one page request at a time, guarded by a single subscription that also lets reload
 * and detach cancel it. Results are not handed to the view: on success it only switches states,
 * and the view reads rows, count and selection from the state's cache through the position
 * getters. Errors are sorted in order: common exceptions, then NoSuchElementException as no more
 * rows, then server error codes with authority handling, then a generic toast. The failed-list
 * state is shown only when the cache has nothing to display.
 */
package com.welbelia.fun.reportRepair.malfunction.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.reportRepair.R;
import com.welbelia.fun.reportRepair.malfunction.model.MalfunctionDataManager;
import com.welbelia.fun.reportRepair.malfunction.model.MalfunctionDataModel;
import com.welbelia.fun.reportRepair.malfunction.model.MalfunctionServerInterface;
import com.welbelia.fun.reportRepair.malfunction.model.bean.MalfunctionBean;
import com.welbelia.fun.reportRepair.malfunction.view.inter.MalfunctionMultiListView;
import com.welbelia.fun.reportRepair.state.model.bean.RepairReqStateBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Paged list of the repair requests of one state. The pages live in that state's data model
 * (MalfunctionDataManager.getMalfunctionDataModel), so each state tab keeps its own cache; this
 * class starts requests and switches view states, as the feedback list presenter does.
 */
public class MalfunctionMultiListPresenter extends BasePresenter<MalfunctionMultiListView> {

    /**
     * Its id filters the request, and the state also selects which data model and cache are used.
     */
    private final RepairReqStateBean mStateBean;
    private final String mRoleId;
    /**
     * Not cleared when a request ends; the guards rely on RxJava 1's subscribe, which unsubscribes
     * after completion or error, so isUnsubscribed turns true.
     */
    private Subscription mSubscription;

    public MalfunctionMultiListPresenter(RepairReqStateBean stateBean, String roleId) {
        mStateBean = stateBean;
        mRoleId = roleId;
    }

    /**
     * Looked up on each use instead of being kept in a field.
     */
    private MalfunctionDataModel getDataModel() {
        return MalfunctionDataManager.getMalfunctionDataModel(mStateBean);
    }

    private MalfunctionDataModel.MalfunctionMultiPageBuzObjCache getCache() {
        return getDataModel().getMalfunctionMultiPageCache();
    }

    /**
     * Drops this state's pages and asks for page 1 again.
     */
    public void reLoadFirstPage() {
        // Cancel first, because getMalfunctionList8Page returns without a request while a
        // subscription is live; otherwise the reload would be dropped.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        getDataModel().destroyBuzObjMultiCache();
        getMalfunctionList8Page(1);
    }

    /**
     * Reloads when nothing is loading and the cache is empty (e.g. after a new request was sent
     * and the caches were dropped); otherwise the cached pages stay.
     */
    public void checkRefresh() {
        // A running request wins, and a second one is not queued.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        if (getCache().isEmpty()) {
            getMalfunctionList8Page(1);
        }
    }

    public void loadNextPage() {
        MalfunctionDataModel.MalfunctionMultiPageBuzObjCache cache = getCache();
        // No request is made once the cache reports the end or has no next page number.
        if (cache.isReachEnd()) {
            return;
        }
        Integer nextPagination = cache.getNextPagination();
        if (nextPagination == null) {
            return;
        }
        getMalfunctionList8Page(nextPagination);
    }

    private void getMalfunctionList8Page(final int page) {
        // Also guards reLoadFirstPage and checkRefresh, which call this without checking the view.
        if (!isViewAttached()) {
            return;
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        UserInterface user;
        try {
            // A signed-out user gets the no-user action and no request is made.
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            getView().showUserNoExistUiAction();
            return;
        }

        boolean isEmptyCache = getCache().isEmpty();
        // The first flag is whether the cache is empty, read before the request starts.
        getView().showLoadingMalfunctionListUi(isEmptyCache, true, false);

        MalfunctionServerInterface.GetMalfunctionMultiListArg arg = new MalfunctionServerInterface.GetMalfunctionMultiListArg(user);
        arg.setSearchStatus(mStateBean.getRepairReqStateId());
        arg.setAppStaffRole(mRoleId);
        // The list itself is not read here; the view gets rows through getMalfunctionBean8Position
        // and the count from the cache.
        mSubscription = getDataModel().getBuzObjMultiListObservable(page, arg).Observable()
                .subscribe(new Action1<List<MalfunctionBean>>() {
                    @Override
                    public void call(List<MalfunctionBean> malfunctionBeans) {
                        // Callbacks can arrive after detach, so each one checks the view first.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showLoadingMalfunctionListUi(false, false, false);
                        getView().showMalfunctionListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showLoadingMalfunctionListUi(false, false, false);
                        // The shared helper shows common exceptions; the failed-list state is
                        // added only when there are no rows to keep.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            if (getCache().isEmpty()) getView().showFailMalfunctionListUi();
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            // No (more) rows: an empty first page shows the empty page, a later
                            // page keeps the list.
                            if (getCache().isEmpty()) {
                                getView().showEmptyMalfunctionListUi();
                            } else {
                                getView().showMalfunctionListUi();
                            }
                            return;
                        }
                        // From here on, a non-empty cache keeps its rows and only a message is
                        // shown.
                        if (getCache().isEmpty()) getView().showFailMalfunctionListUi();
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // When the view helper handles an authority error code, no message is
                            // shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                return;
                            }
                            showInfo(requestStatus.getStateMsg());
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
        // Cancels a running request so that no callback outlives the view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public MalfunctionBean getMalfunctionBean8Position(int position) {
        return getCache().getPageBuzObj8Position(position);
    }

    public void selectMalfunction(int position) {
        MalfunctionBean malfunctionBean = getMalfunctionBean8Position(position);
        // A null bean or a detached view makes selection a no-op.
        if (malfunctionBean != null && isViewAttached()) {
            getView().showSelectedMalfunctionUiAction(malfunctionBean);
        }
    }

    public int getMalfunctionBeanListCount() {
        return getCache().getPageBuzObjListSize();
    }
}
