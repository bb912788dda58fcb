/*
 * Refreshes the current user's info for a UserInfoUpdateView. It first obtains a logged-in user
 * from the view, then delegates the fetch to an inner UpdateUserInfoPresenter, which uses this
 * object as its view. Failure is shown through a listener. Success comes through
 * doAfterGetUserInfo, which stores the result in AppConfiguration before updating the screen.
 * attachView has to be called before updateUserInfo.
 */
package com.welbelia.basic.pub.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.pc_hk.inter.UpdateUserInfoView;
import com.welbelia.basic.pc_hk.presenter.UpdateUserInfoPresenter;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.view.inter.UserInfoUpdateView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class UserInfoUpdatePresenter extends BasePresenter<UserInfoUpdateView> implements UpdateUserInfoView{

    private final UpdateUserInfoPresenter<UpdateUserInfoView> mUserInfoPresenter;

    public UserInfoUpdatePresenter() {
        mUserInfoPresenter = new UpdateUserInfoPresenter<>();
    }

    @Override
    public void attachView(UserInfoUpdateView view) {
        // The inner presenter reports to this wrapper, so its success callback reaches
        // doAfterGetUserInfo here rather than the outer view.
        mUserInfoPresenter.attachView(this);
        super.attachView(view);
    }

    public void updateUserInfo(){
        getView().showUserLoginUiAction()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserInterface>() {
                    @Override
                    public void call(UserInterface userInterface) {
                        afterUser(userInterface);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Guards against an error delivered after the view detached.
                        if(!isViewAttached()){
                            return;
                        }
                        getView().showUserInfoFailUi();
                    }
                });
    }

    private void afterUser(UserInterface userInterface) {
        // Null from the login flow means no user was obtained, so the page closes rather than
        // requesting info.
        if(userInterface == null){
            getView().closePage();
        } else {
            getView().showUserInfoLoadingUi();
            mUserInfoPresenter
                    .setListener(new UpdateUserInfoPresenter.Listener() {
                        @Override
                        public void onUpdateUserInfoFail() {
                            if(!isViewAttached()){
                                return;
                            }
                            getView().showUserInfoFailUi();
                        }
                    }).updateCurrentUserInfoV3();
        }
    }

    @Override
    public void doAfterGetUserInfo(String userInfoStr) {
        // The result is saved even if the view has detached, so the latest info survives the page
        // closing.
        AppConfiguration.getInstance()
                .setUserLoginBeanStr(userInfoStr)
                .commitSave();
        if(!isViewAttached()){
            return;
        }
        getView().showUpdateUserInfoSuccUi();
    }
}
