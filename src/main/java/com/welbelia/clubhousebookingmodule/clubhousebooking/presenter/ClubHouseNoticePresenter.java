/*
 * Fetches one clubhouse notice and hands it to the view. The one-argument overload passes "" as
 * the facility id, for the payment (81) and refund (82) texts that belong to no facility. Unlike
 * the other presenters, the request goes straight to ClubHouseBookingDataManager without waiting
 * for a login action. Only one request is live at a time: a new call, or detachView, cancels the
 * previous one. Errors pass through the shared handler, then no data, then server error codes.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.clubhousebookingmodule.R;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.ClubHouseBookingDataManager;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseBookingNoticeBean;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter.ClubHouseFacilityNoticeView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Fetches one clubhouse notice: 81 payment instructions, 82 refund instructions, or (with a
 * facility id) the rules of that facility.
 */
public class ClubHouseNoticePresenter extends BasePresenter<ClubHouseFacilityNoticeView> {

    public static final int REMARK_TYPE_PAYMENT = 81;
    public static final int REMARK_TYPE_REFUND = 82;
    /**
     * Type for a facility's own rules. It is used with the two-argument form and a real facility
     * id.
     */
    public static final int REMARK_TYPE_FACILITY = 1;

    private Subscription mSubscription;

    public void GetFacilityRemark(int remarkType) {
        // "" stands for "no facility".
        GetFacilityRemark(remarkType, "");
    }

    public void GetFacilityRemark(int remarkType, String facilityId) {
        if (!isViewAttached()) return;
        // Cancels a still-running fetch so that two notices cannot reach the view out of order.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        showLoadingDialog();
        mSubscription = ClubHouseBookingDataManager.getFacilityRemarkObservable(remarkType, facilityId)
                .subscribe(new Action1<ClubHouseBookingNoticeBean>() {
                    @Override
                    public void call(ClubHouseBookingNoticeBean bean) {
                        // Dismissed before the attach check, so the dialog closes even when the
                        // view has been detached.
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        getView().updateNoticeDetail(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) return;
                        // No data from the source gives only a generic "failed to get data" toast,
                        // with no empty state.
                        if (e instanceof NoSuchElementException) {
                            showInfo(R.string.util_toast_failed_get_data);
                            return;
                        }
                        if (e instanceof ErrorCodeException) {
                            RequestStatus rs = ((ErrorCodeException) e).getRequestStatus();
                            // Bad-authority codes are left to the view. Any other code shows the
                            // server's state message.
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

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelled after the base detach so no callback reaches a view that is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
