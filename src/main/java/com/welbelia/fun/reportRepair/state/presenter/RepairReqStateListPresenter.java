/*
 * Loads the repair orders visible to one RepairRole and drives the list view through its loading,
 * content, empty and failure states. updateRepairReqStateList subscribes to the data model's
 * observable and caches the result in a field. The position-based accessors read that field, so
 * they should only be used after a successful load. Each callback rechecks that the view is still
 * attached, and detachView cancels the pending subscription.
 */
package com.welbelia.fun.reportRepair.state.presenter;

import com.welbelia.fun.reportRepair.R;
import com.welbelia.fun.reportRepair.state.model.RepairReqStateDataManager;
import com.welbelia.fun.reportRepair.state.model.RepairReqStateServerInterface;
import com.welbelia.fun.reportRepair.state.model.bean.RepairReqStateBean;
import com.welbelia.fun.reportRepair.state.model.repairRole.RepairRole;
import com.welbelia.fun.reportRepair.state.view.inter.RepairReqStateListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 维修工单列表Presenter
 */

public class RepairReqStateListPresenter extends BasePresenter<RepairReqStateListView> {
    List<RepairReqStateBean> mRepairReqStateBeanList;
    private Subscription mSubscription;
    private RepairRole mRepairRole;
    public RepairReqStateListPresenter(RepairRole repairRole){
        this.mRepairRole = repairRole;
    }

    public void updateRepairReqStateList() {
        if(!isViewAttached()) return;
        // The loading UI appears only on the first load; a refresh with a cached list keeps the
        // old content on screen until the new result arrives.
        if (mRepairReqStateBeanList == null) getView().showLoadingRepairReqStateListUi();
        RepairReqStateServerInterface.GetRepairReqStateListArg arg = new RepairReqStateServerInterface.GetRepairReqStateListArg(mRepairRole);
        // The subscription is kept so that detachView can cancel it; each call replaces the stored
        // reference.
        mSubscription = RepairReqStateDataManager.sRepairReqStateDataModel.getRepairReqStateListObservable(arg)
                .subscribe(new Action1<List<RepairReqStateBean>>() {
                    @Override
                    public void call(List<RepairReqStateBean> repairReqStateBeanList) {
                        // The view may have been detached while the request was pending.
                        if(!isViewAttached()) return;
                        mRepairReqStateBeanList = repairReqStateBeanList;
                        getView().showRepairReqStateListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(!isViewAttached()) return;
                        // The shared utility handles common errors first; when it reports one as
                        // handled, only the failure UI is shown.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())) {
                            getView().showFailRepairReqStateListUi();
                            return;
                        }
                        // A NoSuchElementException from the observable means an empty list, not a
                        // failure.
                        if(throwable instanceof NoSuchElementException) getView().showEmptyRepairReqStateListUi();
                        else {
                            getView().showFailRepairReqStateListUi();
                            // Server error codes show the server's own message, while other
                            // throwables show a generic failure string.
                            if(throwable instanceof ErrorCodeException){
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                showInfo(stateMsg);

                            }else {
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
        // Cancelling stops callbacks from reaching a detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }
    public List<RepairReqStateBean> getRepairReqStateBeanList(){
        return mRepairReqStateBeanList;
    }

    public RepairReqStateBean getRepairReqStateBean8Position(int position){
        // Throws NullPointerException before any list has loaded, and IndexOutOfBoundsException
        // for a position outside the list.
        return mRepairReqStateBeanList.get(position);
    }

    /**
     * Hands the bean at the chosen position to the view.
     */
    public void selectRepairReqState(int position) {
        RepairReqStateBean repairReqStateBean = getRepairReqStateBean8Position(position);
        getView().showSelectedRepairReqStateUiAction(repairReqStateBean);
    }

    public int getRepairReqStateListSize() {
        // Throws NullPointerException before the first successful load.
        return mRepairReqStateBeanList.size();
    }
}
