/*
 * Loads the follow-up list for one staff role and drives a RepairStateListView with the result.
 * Each update sets a title from the role and staff flag, shows a loading state only on the first
 * load and replaces any request still in flight. A successful load caches the list; failures are
 * mapped to fail or empty UIs. The view then reads rows by position through the accessors, which
 * assume a successful load has already cached the list.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.DefectStateDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean.RepairStateBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.repairRole.HoaFulRole;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.view.inter.RepairStateListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class DefectStateListPresenter extends BasePresenter<RepairStateListView> {
    /**
     * The single request in flight; it is replaced on each update and cancelled on detach.
     */
    private Subscription mSubscription;
    /**
     * Null until the first successful emission, so the size and position getters throw
     * NullPointerException if they are called before then.
     */
    List<RepairStateBean> mRepairStateBeanList;
    private String mAppStaffRole;
    private boolean mIsFromStaff;

    public DefectStateListPresenter(String appStaffRole, boolean isFromStaff) {
        mAppStaffRole = appStaffRole;
        mIsFromStaff = isFromStaff;
    }

    public void updateRepairStateList() {
        if (!isViewAttached()) {
            return;
        }
        String title = getTitleString();
        getView().showTitleUi(title);

        // The loading UI appears only when nothing is cached, so a refresh keeps the old list on
        // screen.
        if (mRepairStateBeanList == null) {
            getView().showLoadingRepairStateListUi();
        }

        // Cancels the earlier request so that its late result cannot overwrite a newer one.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = DefectStateDataManager.sDefectStateDataModel.getRepairStateListObservable(mAppStaffRole)
                .subscribe(new Action1<List<RepairStateBean>>() {
                    @Override
                    public void call(List<RepairStateBean> repairStateBeanList) {
                        if (!isViewAttached()) {
                            return;
                        }
                        mRepairStateBeanList = repairStateBeanList;
                        // Passes no data; the view redraws by reading the cached list through the
                        // getters below.
                        getView().showRepairStateListUi();
                    }
        },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // When the shared handler reports that it dealt with the error, the fail
                        // UI is shown and nothing else runs.
                        boolean showDataNotFoundUi = ModelSourceExceptionUtils.dealCommonException(throwable, getView());

                        if (showDataNotFoundUi) {
                            getView().showFailRepairStateListUi();
                            return;
                        }

                        // Treats NoSuchElementException as an empty result rather than a failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyRepairStateListUi();
                            return;
                        }
                        // The fail UI is always shown first here. For example, code 2003 (no
                        // record) then switches to the empty UI, while any other code such as 500
                        // keeps the fail UI and shows its server message.
                        getView().showFailRepairStateListUi();
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            switch (stateCode) {
                                case 2003://查询不到记录
                                    getView().showEmptyRepairStateListUi();
                                    break;
                                default:
                                    showInfo(stateMsg);
                                    break;
                            }
                        } else {
                            // Any other throwable gets a generic failed-to-load toast and its
                            // stack trace printed.
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 根据角色获取Title
     * @return
     */
    private String getTitleString() {
        String title;
        if (mIsFromStaff) {
            // Switching on a String throws NullPointerException if it is null, so a staff caller
            // must pass a non-null role.
            switch (mAppStaffRole) {
                // Role "8" gets the follow-up title and every other staff role gets the staff
                // title; non-staff users get the plain list title.
                case HoaFulRole.ROLE_TYPE_8_HPML_Hoa_FollowUp:
                    title = getResourceString(R.string.home_HoaFollowUp1);
                    break;
                default:
                    title = getResourceString(R.string.home_follow_up_list_staff);
                    break;
            }
        } else {
            title = getResourceString(R.string.home_follow_up_list);
        }
        return title;
    }

    @Override
    public void detachView(boolean isDestroyed) {
        super.detachView(isDestroyed);
        // Stops a pending request after the view is gone, so its callbacks no longer run.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<RepairStateBean> getRepairStateBeanList() {
        return mRepairStateBeanList;
    }

    public RepairStateBean getRepairStateBean8Position(int position) {
        // Position must be in 0..size-1, or List.get throws IndexOutOfBoundsException.
        return mRepairStateBeanList.get(position);
    }

    public void selectRepairState(int position) {
        RepairStateBean repairStateBean = getRepairStateBean8Position(position);
        // Calls getView() without checking isViewAttached(), so it assumes an attached view.
        getView().showSelectedRepairStateUiAction(repairStateBean);
    }

    public int getRepairStateListSize() {
        return mRepairStateBeanList.size();
    }
}
