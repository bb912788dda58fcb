/*
 * Base MVP fragment that forwards user lookup, bad-authority UI and app-page launching to its host
 * activity, which must be an AppBaseActivity. onAttach captures and casts the host, and most other
 * methods simply delegate to it, so they cannot be used before attach. An AppPageStarterPresenter
 * is created and attached to this fragment in onViewCreated and detached in onDestroyView. That
 * presenter starts app pages through the start... methods below, which hand each request to the
 * host. createPresenter returns null here; a subclass can override it to supply P.
 */
package com.welbelia.basic.pub.view.base;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

public abstract class AppBaseMvpFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P> implements  HkBadAuthorityHandlerView, UserBadAuthorityView<UserInterface>, AppPageStarterView {


    /**
     * Host activity captured in onAttach; every delegating method below dereferences it.
     */
    private AppBaseActivity mContainerActivity;
    protected AppPageStarterPresenter mAppPageStarterPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host of the wrong type is rethrown as a ClassCastException whose message starts with
        // the host's class name, so a bad host fails at attach time rather than at the first
        // delegated call.
        try {
            mContainerActivity = (AppBaseActivity) activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.getClass().getName() +
                    "\u5fc5\u987b\u7ee7\u627f\u81eacom.cardapp.hongkong.wheelock.theIcon.pub.view.base.AppBaseActivity");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh presenter is built for each created view and attached to this fragment, which
        // serves as its AppPageStarterView.
        mAppPageStarterPresenter = new AppPageStarterPresenter();
        mAppPageStarterPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is not cleared here, so getAppPageStarterPresenter keeps returning the
        // detached instance until the next onViewCreated.
        this.mAppPageStarterPresenter.detachView(false);
    }

    /**
     * Returns null before the first onViewCreated.
     */
    public AppPageStarterPresenter getAppPageStarterPresenter() {
        return mAppPageStarterPresenter;
    }

    @Override
    public UserBean getUser_2() throws UserNotLoginException {
        return mContainerActivity.getUser_3();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerActivity.showUserNoExistUiAction();
    }

    @Override
    public void showIdentityInvalidationUi(String identityInvalidationMessage) {
        mContainerActivity.showIdentityInvalidationUi(identityInvalidationMessage);
    }

    @Override
    public void showPermissionRejectUi(String permissionRejectMessage) {
        mContainerActivity.showPermissionRejectUi(permissionRejectMessage);
    }

    @Override
    public void showKickOutUi(String kickOutMessage) {
        mContainerActivity.showKickOutUi(kickOutMessage);
    }

    @Override
    public void showUserLoginUi() {
        mContainerActivity.showUserLoginUi();
    }

    @Override
    public void showIdentityInvalidationUiAction(String identityInvalidationMessage) {
        mContainerActivity.showIdentityInvalidationUiAction(identityInvalidationMessage);
    }

    @Override
    public void showKickOutUiAction(String kickOutMessage) {
        mContainerActivity.showKickOutUiAction(kickOutMessage);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerActivity.showUserLoginUiAction();
    }

    @Override
    public void showPermissionRejectUiAction(String permissionRejectMessage) {
        mContainerActivity.showPermissionRejectUiAction(permissionRejectMessage);
    }

    @Override
    public void startWebPage(Uri webUrl) {
        mContainerActivity.startWebPage(webUrl);
    }

    @Override
    public void startAppModule1_0Common(Uri qrCommonUrl) {
        mContainerActivity.startAppModule1_0Common(qrCommonUrl);
    }

    @Override
    public void startAppModule1_1HongkongCommon(Uri qrHongkongCommonUrl) {
        mContainerActivity.startAppModule1_1HongkongCommon(qrHongkongCommonUrl);
    }

    @Override
    public void startAppModule1_2MainlandCommon(Uri qrMainlandUrl) {
        mContainerActivity.startAppModule1_2MainlandCommon(qrMainlandUrl);
    }

    @Override
    public void startAppModule2_1GoShopEcommerce(Uri qrGoShopUrl) {
        mContainerActivity.startAppModule2_1GoShopEcommerce(qrGoShopUrl);
    }

    @Override
    public void startAppModule2_2hkOldMerchant(Uri qrOldMerchantUrl) {
        mContainerActivity.startAppModule2_2hkOldMerchant(qrOldMerchantUrl);
    }

    @Override
    public void startAppModule2_3ClubBooking(Uri qrClubBookingUrl) {
        mContainerActivity.startAppModule2_3ClubBooking(qrClubBookingUrl);
    }

    @Override
    public void startAppModule2_4Announce(Uri qrAnnounceUrl) {
        mContainerActivity.startAppModule2_4Announce(qrAnnounceUrl);
    }

    @Override
    public void startAppModule2_5UniversalAnnounce(Uri qrUniversalAnnounceUrl) {
        mContainerActivity.startAppModule2_5UniversalAnnounce(qrUniversalAnnounceUrl);
    }

    @Override
    public void startAppModule2_6EasyLife(Uri qrEasyLifeUrl) {
        mContainerActivity.startAppModule2_6EasyLife(qrEasyLifeUrl);
    }

    @Override
    public void startAppModule2_7PatrolTask(Uri qrPatrolTaskUrl) {
        mContainerActivity.startAppModule2_7PatrolTask(qrPatrolTaskUrl);
    }

    @Override
    public void startAppModule2_8EasyActivity(Uri qrEasyActivityUrl) {
        mContainerActivity.startAppModule2_8EasyActivity(qrEasyActivityUrl);
    }

    @Override
    public void startAppModule2_9EasyMeeting(Uri qrEasyMeetingUrl) {
        mContainerActivity.startAppModule2_9EasyMeeting(qrEasyMeetingUrl);
    }

    @Override
    public boolean startAppModule3_projectCustom(Uri qrSpeciallyUrl) {
        return mContainerActivity.startAppModule3_projectCustom(qrSpeciallyUrl);
    }

    @Override
    public P createPresenter() {
        return null;
    }
}
