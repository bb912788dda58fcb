/*
 * Loads a single, unpaged list of lease records for a LeaseRecordListView and keeps the last
 * successful result in memory so the view can read it by position. updateLeaseRecordList
 * subscribes to the shared data model's observable with one argument built in the constructor; on
 * success it stores the list and asks the view to show it, and on failure it chooses between the
 * fail and empty screens. The stored list is shared with the accessors, so they expect a
 * successful load to have happened first. detachView cancels a pending request.
 */
package com.welbelia.fun.lease.leaserecord.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordListView;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordDataManager;
import com.welbelia.fun.lease.leaserecord.model.LeaseRecordServerInterface;
import com.welbelia.fun.lease.leaserecord.model.bean.LeaseRecordBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class LeaseRecordListPresenter
        extends BasePresenter<LeaseRecordListView> {

    /**
     * Created once and reused, so every update sends the same argument.
     */
    private LeaseRecordServerInterface.GetLeaseRecordListArg mGetBuzObjListArg;
    private Subscription mSubscription;

    // Data List
    List<LeaseRecordBean> mLeaseRecordBeanList;

    public LeaseRecordListPresenter() {
        mGetBuzObjListArg = new LeaseRecordServerInterface.GetLeaseRecordListArg();
    }

    public void updateLeaseRecordList() {
        if (!isViewAttached()) {
            return;
        }
        // Only the first load shows the loading screen; later refreshes keep the current list
        // visible while the request runs.
        if (mLeaseRecordBeanList==null) {
            getView().showLoadingLeaseRecordListUi();
        }
        // Kept so detachView can cancel the request if the view goes away first.
        mSubscription = LeaseRecordDataManager.sLeaseRecordDataModel.getBuzObjListObservable(mGetBuzObjListArg)
                .Observable()
                .subscribe(new Action1<List<LeaseRecordBean>>() {
                    @Override
                    public void call(List<LeaseRecordBean> mLeaseRecordBeanList) {
                        // The view may detach before the result arrives; in that case the callback
                        // does nothing.
                        if (!isViewAttached()) {
                            return;
                        }
                        // The callback parameter shadows the field, so the outer instance is named
                        // explicitly to store the result.
                        LeaseRecordListPresenter.this.mLeaseRecordBeanList = mLeaseRecordBeanList;
                        getView().showLeaseRecordListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Errors the shared utility handles get the fail screen; an empty source
                        // arrives as NoSuchElementException and gets the empty screen.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailLeaseRecordListUi();
                        } else if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyLeaseRecordListUi();
                        } else if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException)throwable).getRequestStatus();
                            // When the authority helper handles the status, the view is left as it
                            // is and no toast is shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                return;
                            }
                            int errorCode = requestStatus.getStateCode();
                            String errorMsg = requestStatus.getStateMsg();
                            // Status code 2003 is shown as an empty list: a server answer of 2003
                            // gives the empty screen with no toast, while any other code shows the
                            // server message and then the fail screen.
                            switch (errorCode) {
                                case 2003: // empty case
                                    getView().showEmptyLeaseRecordListUi();
                                    break;
                                default:
                                    showInfo(errorMsg);
                                    getView().showFailLeaseRecordListUi();
                                    break;
                            }
                        } else {
                            // Any other error shows a generic toast and the fail screen, and
                            // prints the stack trace.
                            showInfo(R.string.util_toast_failed_get_data);
                            getView().showFailLeaseRecordListUi();
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription!=null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    /**
     * LeaseRecord List
     */

    public List<LeaseRecordBean> getLeaseRecordBeanList() {
        return mLeaseRecordBeanList;
    }

    public LeaseRecordBean getLeaseRecordBean8Position(int position) {
        // Needs a loaded list; throws if none is loaded or the position is outside 0 to size minus
        // 1.
        return mLeaseRecordBeanList.get(position);
    }

    public void selectLeaseRecord(int position) {
        LeaseRecordBean selectedLeaseRecord = getLeaseRecordBean8Position(position);
        getView().showSelectedLeaseRecordUiAction(selectedLeaseRecord);
    }

    /**
     * Also needs a loaded list, since it reads the size of the stored field.
     */
    public int getLeaseRecordListSize() {
        return mLeaseRecordBeanList.size();
    }

}
