/*
 * Fetches info about targetUserId, on behalf of userId and for an infoType code, from the shared
 * data model. It passes the result bean unchanged to the view, or shows the failure state. The
 * subscription is not kept, so detaching the view does not cancel the request. Instead, both
 * callbacks check isViewAttached before they touch the view.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.ScMessageDataManager;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.UserInfoBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.ScMessageUserInfoView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;

import rx.functions.Action1;

public class ScMessageUserInfoPresenter extends BasePresenter<ScMessageUserInfoView> {

    /**
     * All three arguments go unchanged to getUserInfoObservable, and the model decides what they
     * select. Each call starts a new request that runs alongside any earlier one.
     */
    public void getUserBaseInfo(String userId, String targetUserId, int infoType) {
        ScMessageDataManager.sScMessageDataModel.getUserInfoObservable(userId, targetUserId, infoType)
                .subscribe(new Action1<UserInfoBean>() {
                               @Override
                               public void call(UserInfoBean userInfoBean) {
                                   // The request can finish after the view has detached, so the
                                   // result is then dropped.
                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   getView().showUserBaseInfo(userInfoBean);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Without an attached view the error is dropped, and the
                                // bad-authority handler is not consulted either.
                                if (!isViewAttached()) {
                                    return;
                                }
                                // ErrorCodeException goes to the bad-authority handler first, and
                                // the failure UI is skipped when that handler reports it dealt
                                // with the error. Every other error shows the failure UI.
                                if (throwable instanceof ErrorCodeException) {

                                    ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), errorCodeException.getRequestStatus())) {
                                        return;
                                    }
                                }
                                getView().showFailUserBaseInfo();
                            }
                        });
    }
}
