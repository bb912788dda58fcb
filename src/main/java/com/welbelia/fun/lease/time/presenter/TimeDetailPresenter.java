/*
 * Loads the time-slot detail for one item and manages which slots are ticked. The constructor
 * builds the request argument for the id once, and getTimeDetailArg exposes it. updateTimeDetail
 * shows loading, cancels any earlier request, waits for a user, fetches the detail, and moves the
 * view to the loaded, empty or failed state. The view reads the loaded bean through getTimeBean.
 * isTimeSeleted toggles slots in that same bean, so ticks are kept only until a later load
 * replaces it. detachView cancels the running request.
 */
package com.welbelia.fun.lease.time.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.time.model.TimeDataManager;
import com.welbelia.fun.lease.time.model.TimeServerInterface;
import com.welbelia.fun.lease.time.model.bean.TimeBean;
import com.welbelia.fun.lease.time.inter.TimeDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 获取某个Time的详细信息的Presenter
 */
public class TimeDetailPresenter extends BasePresenter<TimeDetailView> {
    /**
     * The request now running. It is replaced by each update and cancelled on detach.
     */
    private Subscription mSubscription;
    /**
     * Null until the first success. A failed load leaves the previous bean in place, along with
     * its ticked slots.
     */
    TimeBean mTimeBean;
    private String mTimeId;
    /**
     * One argument object for the life of the presenter. Each load sets the current user on it.
     */
    private TimeServerInterface.GetTimeDetailArg lArg;

    /**
     * Returns the same object that every load sends, so any change made through it applies to the
     * next updateTimeDetail.
     */
    public TimeServerInterface.GetTimeDetailArg getTimeDetailArg() {
        return lArg;
    }

    /**
     * 获取某个Time的详细信息
     *
     * @param timeId Time的id
     */
    public TimeDetailPresenter(String timeId){
        mTimeId = timeId;
        lArg = new TimeServerInterface.GetTimeDetailArg(mTimeId);
    }
    public void updateTimeDetail(){
        // Nothing is requested while no view is attached.
        if (!isViewAttached()) return;
        getView().showLoadingTimeDetailUi();
        // Dropping the earlier request keeps a late reply from overwriting this load's result.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
        // Always asked of the server (mode 0), so the slots show what is left to borrow now.
        // The login action supplies the user first. The detail request starts only after the
        // action emits, and runs once for each user it emits.
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<TimeBean>>() {
            @Override
            public Observable<TimeBean> call(UserInterface userInterface) {
                lArg.setUser(userInterface);
                return TimeDataManager.sTimeDataModel.getBuzObjDetailObservable(lArg).setMode(0).Observable();
            }
        }).subscribe(new Action1<TimeBean>() {
            @Override
            public void call(TimeBean timeBean) {
                // The view may have gone while the request ran.
                if (!isViewAttached()) return;
                // Replacing the bean also drops any slots ticked through isTimeSeleted.
                mTimeBean = timeBean;
                getView().showTimeDetailUi();

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) return;
                // When the common handler deals with the error, only the failed state is shown and
                // nothing more.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailTimeDetailUi();
                    return;
                }
                // NoSuchElementException means no detail came back, so the view shows the empty
                // state with no message.
                if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyTimeDetailUi();
                    return;
                } else {
                    // All other errors show the failed state, and then a message is picked below.
                    getView().showFailTimeDetailUi();
                }
                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    // Authority errors stop here.
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) return;
                    requestStatus.getStateCode();
                    // Shown only when the authority helper did not take the status.
                    String msg = requestStatus.getStateMsg();
                    showInfo(msg);

                } else {
                    // Errors with no server status get the generic failed-to-get-data text, and
                    // their stack trace is printed.
                    showInfo(R.string.util_toast_failed_get_data);
                    throwable.printStackTrace();
                }
            }
        });

    }
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Stops any pending request, so no callback runs for a detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public TimeBean getTimeBean() {
        return mTimeBean;
    }

    /**
     * Ticks or unticks the time slot at position. Whether enough items are left for the chosen
     * span is checked later, when the quantity is asked for.
     *
     * @return true when the selection changed, so the list must be redrawn
     */
    public boolean isTimeSeleted(int position) {
        // Example with 3 slots: positions 0 to 2 toggle, while -1 or 3 returns false and nothing
        // changes. A call made before any detail has loaded also returns false.
        if (mTimeBean == null || mTimeBean.getPeriodOfAmountEntity() == null
                || position < 0 || position >= mTimeBean.getPeriodOfAmountEntity().size()) {
            return false;
        }
        TimeBean.PeriodOfAmount lPeriodOfAmount = mTimeBean.getPeriodOfAmountEntity().get(position);
        // Flips the flag on the slot object inside mTimeBean itself, so the selection lives in the
        // loaded bean.
        lPeriodOfAmount.setSelected(!lPeriodOfAmount.isSelected());
        return true;
    }

}
