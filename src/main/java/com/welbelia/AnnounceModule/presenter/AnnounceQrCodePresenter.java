/*
 * Fetches the list of sign-in QR codes as AnnounceClassListBean items and shows it, an empty state
 * or a failure on the view. One request argument is kept for the presenter's whole life. Each call
 * to getGetOCSignQRCodeList stores the current user on that argument and subscribes, and
 * detachView cancels the latest subscription.
 */
package com.welbelia.AnnounceModule.presenter;

import com.welbelia.AnnounceModule.model.AnnounceDataManager;
import com.welbelia.AnnounceModule.model.AnnounceServerInterfaceV2;
import com.welbelia.AnnounceModule.model.bean.AnnounceClassListBean;
import com.welbelia.AnnounceModule.view.inter.AnnounceQrCodeView;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityErrorCodeViewUtil;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class AnnounceQrCodePresenter extends BasePresenter<AnnounceQrCodeView> {
    private Subscription mSubscription;

    /**
     * Built once with a null argument and reused. The user is set on it just before each request,
     * so it carries the user logged in at the last call.
     */
    private final AnnounceServerInterfaceV2.GetOCSignQRCodeListArg mOCSignQRCodeListArg = new AnnounceServerInterfaceV2.GetOCSignQRCodeListArg(null);

    @Override
    public void attachView(AnnounceQrCodeView mvpView) {
        super.attachView(mvpView);

    }

    public void getGetOCSignQRCodeList() {
        if (!isViewAttached()) return;
        // Without a logged-in user, the view's no-user action runs and no request is made.
        UserInterface user = null;
        try {
            user = getView().getUser_2();
            mOCSignQRCodeListArg.setUser(user);
        } catch (UserNotLoginException e) {
            //发现没有登录
            getView().showUserNoExistUiAction();
            return;
        }

        // Each call replaces mSubscription, so detachView cancels only the newest request.
        mSubscription = AnnounceDataManager.GetOCSignQRCodeListObservable(mOCSignQRCodeListArg).
                subscribe(new Action1<ArrayList<AnnounceClassListBean>>() {
                    @Override
                    public void call(ArrayList<AnnounceClassListBean> announceClassListBeens) {
                        if (!isViewAttached()) return;

                        getView().showAnnounceQrCodeUi(announceClassListBeens);
                    }
                },

                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        //公共异常处理器
                        if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())) {
                            getView().showFailAnnounceQrCodeUi();
                            return;
                        }
                        // No elements came back, so the empty UI shows; server code 2003 below is
                        // treated the same way.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyAnnounceQrCodeUi();
                        } else if (throwable instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                            //公共错误码处理
                            if(HkBadAuthorityErrorCodeViewUtil.dealErrorCodeNeedView((UserBadAuthorityView) getView(),status)){
                                return;
                            }
                            else{
                                int statusCode = status.getStateCode();
                                status.getStateMsg();
                                // TODO: 将来加入对应的提示语

                                if (statusCode == 1004)
                                {
                                } else if (statusCode == 2003) {
                                    getView().showEmptyAnnounceQrCodeUi();
                                } else {
                                    throwable.printStackTrace();
                                }
                            }
                        } else {
                            // Any throwable that is neither empty data nor a server error code
                            // ends in the fail UI.
                            throwable.printStackTrace();
                            getView().showFailAnnounceQrCodeUi();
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
}
