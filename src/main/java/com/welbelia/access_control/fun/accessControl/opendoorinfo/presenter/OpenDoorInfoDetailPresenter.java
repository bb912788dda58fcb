/*
 * Loads one door record by id for a detail screen. updateOpenDoorInfoDetail shows the loading UI,
 * requests the detail, stores the bean on success and tells the view to redraw, and the view then
 * reads the record through getOpenDoorInfoBean. An optional listener hears of success or failure
 * before the view check, so it is told even when no view is attached. On failure the screen shows
 * an empty state for NoSuchElementException and a fail state with a message for other errors.
 */
package com.welbelia.access_control.fun.accessControl.opendoorinfo.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access_control.R;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.model.OpenDoorInfoDataManager;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.model.OpenDoorInfoServerInterface;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.view.inter.OpenDoorInfoDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class OpenDoorInfoDetailPresenter extends BasePresenter<OpenDoorInfoDetailView> {


    private Subscription mSubscription;
    /**
     * Optional; it is set through setListener, which returns this so the call can be chained after
     * the constructor.
     */
    private OnOpenDoorInfoDetailListener mListener;
    private String mOpenDoorInfoId;
    /**
     * Null until the first load that succeeds while the view is attached, so getOpenDoorInfoBean
     * returns null before then.
     */
    OpenDoorInfoBean mOpenDoorInfoBean;


    /**
     * The id is kept as a String, and every refresh builds a fresh GetOpenDoorInfoDetailArg from
     * it.
     */
    public OpenDoorInfoDetailPresenter(String OpenDoorInfoId) {
        this.mOpenDoorInfoId = OpenDoorInfoId;
    }



    public void updateOpenDoorInfoDetail() {
        if (!isViewAttached()) return;
        getView().showLoadingOpenDoorInfoDetailUi();
        OpenDoorInfoServerInterface.GetOpenDoorInfoDetailArg buzObjArg = new OpenDoorInfoServerInterface.GetOpenDoorInfoDetailArg(mOpenDoorInfoId);
        // Only the latest subscription is kept, and that is the one detachView cancels.
        mSubscription = OpenDoorInfoDataManager.sOpenDoorInfoDataModel.getBuzObjDetailObservable(buzObjArg).Observable()
                .subscribe(new Action1<OpenDoorInfoBean>() {
                    @Override
                    public void call(OpenDoorInfoBean openDoorInfoBean) {
                        // The listener is called before the view check, so it receives the bean
                        // even after the view has detached.
                        if (mListener != null) mListener.onGetOpenDoorInfoDetailSucc(openDoorInfoBean);
                        if (!isViewAttached()) return;
                        // The bean is stored only while a view is attached. If the view has gone,
                        // the listener still got the new bean but getOpenDoorInfoBean keeps the
                        // previous value.
                        mOpenDoorInfoBean = openDoorInfoBean;
                        getView().showOpenDoorInfoDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (mListener != null) mListener.onGetOpenDoorInfoDetailFail(e);
                        if (!isViewAttached()) return;
                        // Unlike the creator presenter, an error the shared handler deals with
                        // still switches the screen to the fail UI.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailOpenDoorInfoDetailUi();
                            return;
                        }
                        if (e instanceof NoSuchElementException) {
                            // A NoSuchElementException is shown as an empty record, not as an
                            // error, and no message appears.
                            getView().showEmptyOpenDoorInfoDetailUi();
                        } else {
                            getView().showFailOpenDoorInfoDetailUi();
                            if (e instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                // Authority errors return here after the fail UI is already
                                // showing, so the user sees no server message for them.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus))
                                    return;
                                requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                showInfo(stateMsg);
                            } else {
                                // Errors other than those from a server request show a generic
                                // toast, and their stack trace is printed.
                                showInfo(R.string.util_toast_failed_get_data);
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public OpenDoorInfoBean getOpenDoorInfoBean() {
        return mOpenDoorInfoBean;
    }

    public OpenDoorInfoDetailPresenter setListener(OnOpenDoorInfoDetailListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnOpenDoorInfoDetailListener {
        void onGetOpenDoorInfoDetailSucc(OpenDoorInfoBean openDoorInfoBean);

        void onGetOpenDoorInfoDetailFail(Throwable e);
    }
}
