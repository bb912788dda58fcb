/*
 * Base preference-style fragment that handles bad-authority events itself instead of forwarding
 * them to a host. An identity-invalidation event loads settings through a GetSettingInfoPresenter
 * to get a phone number. It then shows a non-cancelable dialog whose buttons both log out and
 * finish the activity, and the confirm button calls that number first. Kick-out finishes the
 * activity and opens login, and a permission rejection shows a dialog with the message. The
 * settings presenter is created in onActivityCreated and detached in onDestroyView, so
 * showIdentityInvalidationUi needs onActivityCreated to have run.
 */
package com.welbelia.basic.pub.view.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.basic.fun.login.view.base.LoginActivity;
import com.welbelia.basic.fun.pushMsg.model.AppJpushManager;
import com.welbelia.basic.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.setting.modle.bean.SettingInfo;
import com.welbelia.basic.setting.presenter.GetSettingInfoPresenter;
import com.welbelia.utils.mvp.BaseView;

public abstract class AppBasePrefrenceFragment extends CaBaseViewFragment implements HkBadAuthorityHandlerView {
    private GetSettingInfoPresenter<BaseView> mBaseViewGetSettingInfoPresenter;
    /**
     * Built once and reused; later calls only show it again.
     */
    private android.support.v7.app.AlertDialog mIdentityInvalidationDialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBaseViewGetSettingInfoPresenter = new GetSettingInfoPresenter<BaseView>();
        mBaseViewGetSettingInfoPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBaseViewGetSettingInfoPresenter.detachView(false);
    }

    @Override
    public void showIdentityInvalidationUi(final String identityInvalidationMessage) {
        // The listener is replaced on each call, so only the latest message and callback apply
        // when the request finishes.
        mBaseViewGetSettingInfoPresenter
                .setGetSettingInfoListener(new GetSettingInfoPresenter.GetSettingInfoListener() {
                    @Override
                    public void getSucc(SettingInfo settingInfo) {
                        String PSPhone = settingInfo.getPSPhone();
                        callPsPhoneUi(identityInvalidationMessage, PSPhone);
                    }

                    @Override
                    public void getFail() {
                        // If settings cannot be loaded, no dialog is shown and the user is logged
                        // out directly.
                        logoutAndClosePage();
                    }
                })
                .reqSettingInfo();
    }

    private void logoutAndClosePage() {
        // The saved login is cleared before push is registered again and the activity finishes, so
        // the registration runs with no stored user.
        AppConfiguration.getInstance()
                .setUserLoginBean(null)
                .commitSave();
        AppJpushManager.registerJpushManager();
        getActivity().finish();
    }

    private void callPsPhoneUi(String identityInvalidationMessage, final String PSPhone) {
        // The dialog is built only on the first call, so its title and phone number stay those of
        // that first call; later invalidation messages reuse them.
        if(mIdentityInvalidationDialog == null){
            mIdentityInvalidationDialog = new AlertDialog.Builder(getContext())
                    .setTitle(identityInvalidationMessage)
                    .setPositiveButton(com.welbelia.pay.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callPhone(PSPhone);
                            logoutAndClosePage();
                        }
                    })
                    .setNegativeButton(com.welbelia.access.R.string.util_text_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            logoutAndClosePage();
                        }
                    })
                    .setCancelable(false)
                    .create();
        }
        mIdentityInvalidationDialog.show();
    }

    @Override
    public void showKickOutUi(String kickOutMessage) {
        // The kick-out message itself is not shown; the activity is finished and the login page is
        // started from it.
        getActivity().finish();
        showUserLoginUi();
    }

    @Override
    public void showUserLoginUi() {
        LoginActivity.start(getActivity());
    }

    @Override
    public void showPermissionRejectUi(String permissionRejectMessage) {
        showDialog(permissionRejectMessage);
    }
}
