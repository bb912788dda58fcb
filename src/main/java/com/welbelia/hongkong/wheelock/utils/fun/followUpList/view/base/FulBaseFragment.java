/*
 * Gives every follow-up-list fragment a shared base that ties it to its host activity. onAttach
 * stores the host as a FulContainerView, and onViewCreated takes the shared title bar from it,
 * resets the bar and registers the fragment as current. User, login and authority calls are
 * forwarded to the container, so one activity owns that state for all of its fragments. The
 * fragment arguments are read back through typed getters. The class also shows a modal tip dialog
 * and starts image marking.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulContainerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulTitleBarView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaAndFulTipDialogView;
import com.welbelia.utils.imageMark.model.bean.ImageMarkResultObj;
import com.welbelia.utils.imageMark.view.base.ImageMarkActivity;
import com.welbelia.utils.imageMark.view.inter.ImageMarkView;
import com.welbelia.utils.resource.Toast;

import rx.Observable;

public abstract class FulBaseFragment extends CaBaseViewFragment implements
        HoaAndFulTipDialogView, FulUserView, HkBadAuthorityHandlerView, UserBadAuthorityView<UserInterface>, ImageMarkView {

    /**
     * Bundle keys that the argument getters below read back. A builder or caller must store the
     * values under these exact strings.
     */
    public static final String ARG_DefectId = "ARG_DefectId";
    public static final String ARG_MatterId = "ARG_MatterId";
    public static final String ARG_MalfunctionClassId = "ARG_MalfunctionClassId";
    public static final String ARG_AppStaffRole = "ARG_AppStaffRole";
    public static final String ARG_FulItem = "ARG_FulItem";

    /**
     * Holds at most one tip dialog at a time. It stays null until showHoaAndFulTipDialog first
     * runs.
     */
    @Nullable
    private AlertDialog mHoaTipDialog;

    protected FulContainerView mContainerView;

    protected FulTitleBarView mToolBarManager;

    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Precondition: the host must implement FulContainerView and also be a FragmentActivity,
        // or the cast fails. If the host is not a FulContainerView, mContainerView stays null and
        // the first call in onViewCreated fails.
        if (activity instanceof FulContainerView) {
            mContainerView = (FulContainerView) activity;
            // Sets the inherited fragment manager from the host's support manager.
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The bar and the current-fragment registration are set before super.onViewCreated. A
        // subclass that calls super first, as SampleFragment does, can then use mToolBarManager
        // straight away.
        mToolBarManager = mContainerView.getFulToolBarView();
        mContainerView.setCurrentFragment(this);

        if (null != mToolBarManager) {
            mToolBarManager.renew();
        }

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Intentionally left empty, so going offline shows nothing unless a subclass overrides it.
     */
    public void showUserOffLineView(String contentString) {
        //nothing to do
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public FulTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    public FulContainerView getContainerView() {
        return mContainerView;
    }

    @Override
    public void showHoaAndFulTipDialog(String tipStr, final HoaAndFulTipDialogListener listener) {
        // Each call replaces any earlier dialog, so the latest tip text and listener are used.
        if (mHoaTipDialog != null) {
            mHoaTipDialog.dismiss();
            mHoaTipDialog = null;
        }
        if (mHoaTipDialog == null) {
            // The dialog is built fresh on each call from the hoa_dialog_tip layout, with tipStr
            // as its text.
            View dialogView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.hoa_dialog_tip, null, false);

            TextView tv_tip = (TextView) dialogView.findViewById(R.id.tv_hoa_dialog_tip);
            Button btn_ok = (Button) dialogView.findViewById(R.id.btn_hoa_dialog_tip);

            tv_tip.setText(tipStr);

            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional and runs before the dismiss. Because the dialog is
                    // not cancelable, this button is the only way to close it.
                    if (listener != null) {
                        listener.onConfirmBanClick();
                    }
                    mHoaTipDialog.dismiss();
                }
            });

            mHoaTipDialog = new AlertDialog.Builder(getContext())
                    .setCancelable(false)
                    .setView(dialogView)
                    .create();

        }

        mHoaTipDialog.show();
    }

    @Override
    public void showInfo(String info) {
        // Shows the info as a long toast on the host activity.
        Toast.Long(getActivity(), info);
    }

    @Override
    public Observable<FulUserInterface> getFulUser() {
        // This method and those below it hand the call straight to the host container, so every
        // fragment shares one user and one kick-out, permission and login flow. getUser_2 passes
        // on the container's UserNotLoginException.
        return mContainerView.getFulUser();
    }

    @Override
    public void toSaveUser(String toastInfo) {
        mContainerView.toSaveUser(toastInfo);
    }

    @Override
    public void showKickOutUi(String title) {
        mContainerView.showKickOutUi(title);
    }

    @Override
    public void showPermissionRejectUi(String title) {
        mContainerView.showPermissionRejectUi(title);
    }

    @Override
    public void showIdentityInvalidationUi(String title) {
        mContainerView.showIdentityInvalidationUi(title);
    }

    @Override
    public void showUserLoginUi() {
        mContainerView.showUserLoginUi();
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String title) {
        mContainerView.showKickOutUiAction(title);
    }

    @Override
    public void showPermissionRejectUiAction(String title) {
        mContainerView.showPermissionRejectUiAction(title);
    }

    @Override
    public void showIdentityInvalidationUiAction(String title) {
        mContainerView.showIdentityInvalidationUiAction(title);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    protected String getMatterId() {
        // Each getter returns null when its key was never put into the arguments.
        // SampleFragment.Builder supplies an empty Bundle, so every getter on it returns null.
        return getArguments().getString(ARG_MatterId);
    }

    protected String getDefectId() {
        return getArguments().getString(ARG_DefectId);
    }

    protected String getMalfunctionClassId() {
        return getArguments().getString(ARG_MalfunctionClassId);
    }

    protected String getAppStaffRole() {
        return getArguments().getString(ARG_AppStaffRole);
    }

    protected FulItem getFulItem() {
        // The value stored under ARG_FulItem must be a FulItem, or this cast throws.
        return (FulItem) getArguments().getSerializable(ARG_FulItem);
    }

    @Override
    public void startImageMark(String filePath) {
        // Opens the image-mark screen from the host activity for the given file path.
        ImageMarkActivity.start(getActivity(),filePath);
    }

    @Override
    public Observable<ImageMarkResultObj> createImageMarkResultObservable() {
        // Emits one newly constructed ImageMarkResultObj and then completes. It does not wait for
        // the image-mark screen.
        return Observable.just(new ImageMarkResultObj());
    }

    @Override
    public boolean onBackPressed() {
        // Returns false for every fragment that does not override it.
        return false;
    }
}
