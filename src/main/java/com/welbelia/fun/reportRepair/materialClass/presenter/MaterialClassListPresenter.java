/*
 * Loads the material class list for the current user through the shared MaterialClassDataManager
 * model and tracks which row is selected. updateMaterialClassList starts an Rx request, keeps a
 * single live subscription, and maps the result or error to one of the view's list states;
 * detachView cancels it. The loaded list and the selected position live in this presenter, so
 * selection calls only take effect after a successful load.
 */
package com.welbelia.fun.reportRepair.materialClass.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.reportRepair.R;
import com.welbelia.fun.reportRepair.materialClass.model.MaterialClassDataManager;
import com.welbelia.fun.reportRepair.materialClass.model.MaterialClassServerInterface;
import com.welbelia.fun.reportRepair.materialClass.model.bean.MaterialClassBean;
import com.welbelia.fun.reportRepair.materialClass.view.inter.MaterialClassListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 展示报修的物料类别列表 的控制，与 MalfunctionPropertyListPresenter 同样的做法
 */
public class MaterialClassListPresenter extends BasePresenter<MaterialClassListView> {

    /**
     * The request in flight, replaced by each update and cancelled on detach.
     */
    private Subscription mSubscription;
    private List<MaterialClassBean> mMaterialClassBeanList;
    /**
     * Defaults to 0, so the first row counts as selected once a list is loaded.
     */
    private int mSelectMaterialClassPosition;

    public void updateMaterialClassList() {
        if (!isViewAttached()) {
            return;
        }
        // The loading state shows only for the first load; a refresh keeps the earlier list on
        // screen.
        if (mMaterialClassBeanList == null) {
            getView().showLoadingMaterialClassListUi();
        }

        final UserInterface user;
        try {
            user = getView().getUser_2();
        } catch (UserNotLoginException e) {
            // No request is made without a logged-in user.
            getView().showUserNoExistUiAction();
            return;
        }

        MaterialClassServerInterface.GetMaterialClassListArg arg =
                new MaterialClassServerInterface.GetMaterialClassListArg(user, "N/A");
        // Cancelling the previous request means only the latest one can update the list or the
        // view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = MaterialClassDataManager.sMaterialClassDataModel
                .getBuzObjListObservable(arg)
                .Observable()
                .subscribe(new Action1<List<MaterialClassBean>>() {
                    @Override
                    public void call(List<MaterialClassBean> materialClassBeanList) {
                        // The result arrives later, when the view may have been detached.
                        if (!isViewAttached()) {
                            return;
                        }
                        mMaterialClassBeanList = materialClassBeanList;
                        getView().showMaterialClassListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Errors the shared handler deals with end in the failed state with no
                        // further message.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailMaterialClassListUi();
                            return;
                        }
                        // The model reports an empty list by this exception, so it maps to the
                        // empty state rather than a failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyMaterialClassListUi();
                            return;
                        }
                        getView().showFailMaterialClassListUi();
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // Authority error codes are handled by the view utility, and then no
                            // server message is shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                return;
                            }
                            // Any other error code shows the server's own message.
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
        // The request is cancelled after the base detach, so its callbacks no longer reach the
        // view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<MaterialClassBean> getMaterialClassBeanList() {
        return mMaterialClassBeanList;
    }

    public void selectMaterialClass(int position) {
        // The position is stored even if no row exists there, and the view is told only when a
        // class exists at it and the view is attached.
        mSelectMaterialClassPosition = position;
        MaterialClassBean materialClassBean = getSelectedMaterialClassBean();
        if (materialClassBean == null || !isViewAttached()) {
            return;
        }
        getView().showSelectedMaterialClassUiAction(position, materialClassBean);
    }

    /**
     * Null until the list is loaded or when the position is out of range.
     */
    public MaterialClassBean getSelectedMaterialClassBean() {
        try {
            return mMaterialClassBeanList.get(mSelectMaterialClassPosition);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Selects the row with the same id as the given class; with none given or none matching, the
     * current row stays and is shown again.
     */
    public void setSelectedMaterialClass(MaterialClassBean materialClassBean) {
        if (mMaterialClassBeanList == null) {
            return;
        }
        // Example: for ids 4, 7 and 9 and a given class with id 7, the loop selects position 1; an
        // id not in the list leaves the stored position.
        int position = mSelectMaterialClassPosition;
        if (materialClassBean != null) {
            for (int i = 0; i < mMaterialClassBeanList.size(); i++) {
                if (mMaterialClassBeanList.get(i).getMaterialClassId() == materialClassBean.getMaterialClassId()) {
                    position = i;
                    break;
                }
            }
        }
        selectMaterialClass(position);
    }
}
