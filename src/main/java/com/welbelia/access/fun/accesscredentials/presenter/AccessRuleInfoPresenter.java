/*
 * Loads one of two kinds of access rule text and keeps the last reply so the view can read its
 * title and content. The two public update methods differ only in the rule type they pass to
 * updateAccessRuleInfo. That method waits for the logged-in user from the view, sends the request
 * through the shared data model, then tells the view the text is ready, empty or failed. Both
 * getters return null until the first successful reply has been stored.
 */
package com.welbelia.access.fun.accesscredentials.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.fun.accesscredentials.inter.AccessRuleInfoView;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsDataManager;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsServerInterface;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessRuleInfoBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Fetches the access rules (the common ones or the DaHao readers' ones) for the info button.
 */
public class AccessRuleInfoPresenter extends BasePresenter<AccessRuleInfoView> {
    private Subscription mSubscription;
    /**
     * Last successful reply; a later failure does not clear it, so the getters may still return an
     * earlier rule.
     */
    private AccessRuleInfoBean mAccessRuleInfoBean;

    public void updateCommonAccessRuleInfo() {
        updateAccessRuleInfo(AccessCredentialsServerInterface.AccessRuleInfoArg.RULE_TYPE_COMMON);
    }

    public void updateDaHaoAccessRuleInfo() {
        updateAccessRuleInfo(AccessCredentialsServerInterface.AccessRuleInfoArg.RULE_TYPE_DAHAO);
    }

    private void updateAccessRuleInfo(int ruleType) {
        if (!isViewAttached()) return;
        getView().showLoadingAccessRuleInfoUi();
        // The user is set on this argument inside flatMap, once login has produced one.
        final AccessCredentialsServerInterface.AccessRuleInfoArg arg = new AccessCredentialsServerInterface.AccessRuleInfoArg(ruleType);
        // Stored so that detachView can cancel the request.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<AccessRuleInfoBean>>() {
                    @Override
                    public Observable<AccessRuleInfoBean> call(UserInterface user) {
                        arg.setUser(user);
                        return AccessCredentialsDataManager.sAccessCredentialsDataModel.getAccessRuleInfoObservable(arg);
                    }
                })
                .subscribe(new Action1<AccessRuleInfoBean>() {
                    @Override
                    public void call(AccessRuleInfoBean bean) {
                        if (!isViewAttached()) return;
                        // Stored before the view is notified so that the getters already return
                        // the new text when the view reads them.
                        mAccessRuleInfoBean = bean;
                        getView().showAccessRuleInfoUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        // The helper has already told the view about common failures, so only the
                        // fail state is set here.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailAccessRuleInfoUi();
                            return;
                        }
                        // An empty source is shown as having no rule, not as an error.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyAccessRuleInfoUi();
                            return;
                        }
                        // The fail state is set first; the rest only picks the message.
                        getView().showFailAccessRuleInfoUi();
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // An authority status is handled by the helper on the view, and then
                            // no toast follows.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                return;
                            }
                            showInfo(requestStatus.getStateMsg());
                        } else {
                            // Other errors get the generic failed-to-load toast and a stack trace.
                            showInfo(com.welbelia.access.R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    public String getRuleTitleString() {
        // Null before any reply has arrived.
        return mAccessRuleInfoBean == null ? null : mAccessRuleInfoBean.getTitle();
    }

    public String getAccessRuleInfo() {
        return mAccessRuleInfoBean == null ? null : mAccessRuleInfoBean.getContent();
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels the pending request once the view is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
