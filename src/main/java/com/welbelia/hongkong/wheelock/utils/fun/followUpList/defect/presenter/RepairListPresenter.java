/*
 * Loads the repair list for one matter id and keeps it, so the view can read items by position.
 * The loading UI shows only on the first load; later refreshes leave the shown list in place until
 * the new one arrives. Errors map to the failure or empty UI, and a server state code that means
 * no data is shown as an empty list. The positional getters assume a load has already succeeded
 * and stored the list.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class RepairListPresenter extends BasePresenter<RepairListView> {

    /**
     * Stays null until the first successful load; that null also decides whether the loading UI is
     * shown.
     */
    List<DefectBean> mDefectBeanList;
    private String mRepairId;
    private Subscription mSubscription;

    public RepairListPresenter(String matterId) {
        // The id is sent unchanged as the lookup key of each list request.
        mRepairId = matterId;
    }

    public void updateRepairList() {
        if (!isViewAttached()) {
            return;
        }
        if (mDefectBeanList == null) {
            getView().showLoadingRepairListUi();
        }
        DefectServerInterface.GetRepairListArg repairListArg = new DefectServerInterface.GetRepairListArg(mRepairId);
        mSubscription = DefectDataManager.sDefectDataModel.getBuzObjListObservable(repairListArg)
                .Observable()
                .subscribe(new Action1<List<DefectBean>>() {
                    @Override
                    public void call(List<DefectBean> defectBeanList) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Replaces the whole list, and the view then reads it back through the
                        // getters below.
                        RepairListPresenter.this.mDefectBeanList = defectBeanList;
                        getView().showRepairListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A common exception shows the failure UI, NoSuchElementException the
                        // empty UI, and any other error the failure UI followed by a message.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailRepairListUi();
                            return;
                        }

                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyRepairListUi();
                            return;
                        }
                        getView().showFailRepairListUi();
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            // State code 2003 calls showEmptyRepairListUi right after the failure
                            // UI has been shown, so the view ends on the empty state; other codes
                            // show the server's message.
                            if(stateCode==2003){
                                getView().showEmptyRepairListUi();    //如果stateCode==2003,即查询不到任何信息
                            }else {
                                showInfo(stateMsg);
                            }
                        } else {
                            // Errors that carry no server status show the generic "failed to get
                            // data" toast.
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

    public List<DefectBean> getDefectBeanList() {
        return mDefectBeanList;
    }


    public DefectBean getRepairBean8Position(int position) {
        // Needs a loaded list and a position from 0 to size - 1; anything outside that range makes
        // List.get throw.
        return mDefectBeanList.get(position);
    }

    public void selectRepair(int position) {
        DefectBean defectBean = getRepairBean8Position(position);
        // Looks up the bean at the tapped position and sends it to the view as the chosen repair.
        getView().showSelectedRepairUiAction(defectBean);
    }

    public int getRepairListSize() {
        // Reads the stored list, so it can only be called after a successful load.
        return mDefectBeanList.size();
    }
}
