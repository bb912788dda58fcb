/*
 * Loads the clubhouse facility list and keeps it for the list adapter. updateFacilityList waits
 * for the view's login action to emit a user, then asks ClubHouseBookingDataManager for the
 * facilities and replaces the stored list. The adapter reads that list through getFacilityCount
 * and getFacility8Position, and selectFacility hands the chosen bean back to the view. Every error
 * path except the no-data one leaves the page in its failed state. detachView cancels any load
 * still in flight.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.ClubHouseBookingDataManager;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ChbFacilityBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter.ClubHouseFacilityListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Loads the clubhouse facilities for the facility list page and keeps them for the adapter.
 */
public class ClubHouseFacilityPresenter extends BasePresenter<ClubHouseFacilityListView> {

    /**
     * Cleared and refilled in place, so the adapter always reads the same list object.
     */
    private final ArrayList<ChbFacilityBean> mFacilityList = new ArrayList<>();
    private Subscription mSubscription;

    public void updateFacilityList() {
        if (!isViewAttached()) return;
        getView().showLoadingFacilityListUi();
        // Cancels any earlier load so an older reply cannot replace newer data.
        unsubscribe();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<ChbFacilityBean>>>() {
                    @Override
                    public Observable<List<ChbFacilityBean>> call(UserInterface user) {
                        return ClubHouseBookingDataManager.getFacilityListObservable(user);
                    }
                })
                .subscribe(new Action1<List<ChbFacilityBean>>() {
                    @Override
                    public void call(List<ChbFacilityBean> list) {
                        if (!isViewAttached()) return;
                        mFacilityList.clear();
                        mFacilityList.addAll(list);
                        getView().showFacilityListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) return;
                        // Even when the shared handler deals with the error, the list still shows
                        // its failed state.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailFacilityListUi();
                            return;
                        }
                        // NoSuchElementException means no facilities: the list is emptied and the
                        // empty state is shown, not an error.
                        if (e instanceof NoSuchElementException) {
                            mFacilityList.clear();
                            getView().showEmptyFacilityListUi();
                            return;
                        }
                        getView().showFailFacilityListUi();
                        // The failed state is shown first, then the error code or a generic toast
                        // is reported on top of it.
                        if (e instanceof ErrorCodeException) {
                            RequestStatus rs = ((ErrorCodeException) e).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), rs)) {
                                return;
                            }
                            showInfo(rs.getStateMsg());
                        } else {
                            e.printStackTrace();
                            showInfo(R.string.util_toast_failed_get_data);
                        }
                    }
                });
    }

    public int getFacilityCount() {
        return mFacilityList.size();
    }

    /**
     * position must be within getFacilityCount(), or get throws IndexOutOfBoundsException.
     */
    public ChbFacilityBean getFacility8Position(int position) {
        return mFacilityList.get(position);
    }

    public void selectFacility(int position) {
        if (!isViewAttached()) return;
        // Passes the stored bean itself, so the position must index the list as it was last
        // loaded.
        getView().showSelectedFacilityUiAction(mFacilityList.get(position));
    }

    private void unsubscribe() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        unsubscribe();
    }
}
