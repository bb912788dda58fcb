/*
 * updateRepairDetail resolves the user through BaseUserPresenter's getUserObservable and clears
 * the cached detail. It then asks DefectDataManager for the defect, stores it in mDefectBean and
 * tells the view. The view afterwards reads the defect's matters by position through the getters,
 * and selectDefect hands one back for the view to act on. At most one request is in flight: a new
 * update or detachView unsubscribes the previous one. Errors map to the fail or empty UI, with an
 * info message where the error gives one.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairDetailView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.BaseUserPresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Loads one defect (GetMalfunctionDetails) with its matters.
 */
public class DefectDetailPresenter extends BaseUserPresenter<RepairDetailView> {
    private final String mDefectId;
    private final String mAppStaffRole;
    private DefectBean mDefectBean;
    private Subscription mSubscription;

    public DefectDetailPresenter(String defectId, String appStaffRole) {
        mDefectId = defectId;
        mAppStaffRole = appStaffRole;
    }

    public void updateRepairDetail() {
        if (!isViewAttached()) {
            return;
        }
        // The loading UI appears only before the first result. A refresh keeps the old content on
        // screen until the new one arrives.
        if (mDefectBean == null) {
            getView().showLoadingRepairDetailUi();
        }
        // Drops a request still in flight, so an older result cannot overwrite a newer one.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getUserObservable()
                .flatMap(new Func1<UserInterface, Observable<DefectBean>>() {
                    @Override
                    public Observable<DefectBean> call(UserInterface userInterface) {
                        DefectServerInterface.GetRepairDetailArg arg =
                                new DefectServerInterface.GetRepairDetailArg(userInterface, mDefectId, mAppStaffRole);
                        // The detail is read again from the server: matters may have been added,
                        // submitted or deleted since it was cached.
                        DefectDataManager.sDefectDataModel.sCache.setBuzObjDetail4Id(mDefectId, null);
                        return DefectDataManager.sDefectDataModel.getBuzObjDetailObservable(arg).Observable();
                    }
                })
                .subscribe(new Action1<DefectBean>() {
                    @Override
                    public void call(DefectBean defectBean) {
                        // Stored before the view check, so the getters hold the latest defect even
                        // if no view is attached to show it.
                        mDefectBean = defectBean;
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showRepairDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Errors that dealCommonException handles end here with the fail UI; no
                        // further message is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailRepairDetailUi();
                            return;
                        }
                        // NoSuchElementException is treated as "no such defect" and shows the
                        // empty UI instead of the fail UI.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyRepairDetailUi();
                            return;
                        }
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // State code 2003 also leads to the empty UI. Any other code shows the
                            // server's message and then the fail UI.
                            if (requestStatus.getStateCode() == 2003) {
                                getView().showEmptyRepairDetailUi();
                                return;
                            }
                            showInfo(requestStatus.getStateMsg());
                        } else {
                            // Any other error gets the generic failed-to-get-data message and a
                            // printed stack trace before the fail UI.
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                        getView().showFailRepairDetailUi();
                    }
                });
    }

    public DefectBean getDefectBean() {
        return mDefectBean;
    }

    public ArrayList<FulMatter> getFulMatterList() {
        // Null before the first successful load, or when the defect carries no matter list.
        return mDefectBean == null ? null : mDefectBean.getMalfunctionClass();
    }

    public int getDefectBeanListSize() {
        ArrayList<FulMatter> list = getFulMatterList();
        // Returns 0 in both null cases. A defect with three matters gives 3, so valid positions
        // are 0 to 2.
        return list == null ? 0 : list.size();
    }

    public FulMatter getDefectBean8Position(int position) {
        // Precondition: 0 <= position < getDefectBeanListSize(). A null list throws
        // NullPointerException, and an out-of-range position throws IndexOutOfBoundsException.
        return getFulMatterList().get(position);
    }

    public void selectDefect(int position) {
        if (!isViewAttached()) {
            return;
        }
        getView().showSelectedDefectUiAction(getDefectBean8Position(position));
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Unsubscribes before super.detachView, so no callback from this request runs against a
        // view being detached.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.detachView(retainInstance);
    }
}
