/*
 * A base fragment for the FOA pages that ties each page to a host activity implementing
 * FoaContainerView. Almost every view-interface call is forwarded to that host, including tip
 * screens, kick-out, permission-reject, identity-invalidation and login screens, and user lookups.
 * The fragment also owns a FoaTipsPresenter that lives from onViewCreated to onDestroyView. It
 * keeps one reusable confirmation dialog whose button closes it and notifies the latest listener.
 * The order of calls matters: onAttach must store the container before onViewCreated reads the
 * toolbar from it.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaTips;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter.FoaTipsPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaContainerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaTipsView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaTitleBarView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaUserView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.HoaAndFulTipDialogView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * 条件过程巡查的任何显示界面的父类
 */
public abstract class FoaBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P>
        implements FoaTipsView, HoaAndFulTipDialogView
        , HkBadAuthorityHandlerView
        , UserBadAuthorityView<UserInterface>,FoaUserView, FulUserView {

    /**
     * Created in onViewCreated and detached in onDestroyView, so the click handlers set by
     * initDocumentsBtnLls only work while the view exists.
     */
    private FoaTipsPresenter mFoaTipsPresenter;

    /**
     * Built on the first call to showFoaAndFulTipDialog and reused afterwards; each call updates
     * the shown text and the listener to its own.
     */
    private AlertDialog mFoaTipDialog;

    /**
     * Text view inside the cached dialog, kept so later calls can swap the text without inflating
     * the layout again.
     */
    private TextView mFoaTipTextView;

    /**
     * Holds the listener from the most recent showFoaAndFulTipDialog call; the button reads it at
     * click time, so a newer call replaces an older caller's callback.
     */
    private FoaAndFulTipDialogListener mFoaTipDialogListener;

    /**
     * Assigned only in onAttach, and only when the activity implements FoaContainerView; otherwise
     * it stays null.
     */
    protected FoaContainerView mContainerView;

    /**
     * Read from the container in onViewCreated and may be null.
     */
    protected FoaTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that implements FoaContainerView is also cast to FragmentActivity below, so it
        // must be both or onAttach throws ClassCastException.
        if (activity instanceof FoaContainerView) {
            this.mContainerView = (FoaContainerView) activity;
            // Registers this page as the container's current fragment before its view is built.
            mContainerView.setCurrentFragment(this);
            this.mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // mContainerView is used without a null check, so a host that does not implement
        // FoaContainerView makes this throw NullPointerException.
        this.mToolBarManager = mContainerView.getFoaToolBarView(); // 在onattach后调用

        if (mToolBarManager != null) {
            // Refreshes the toolbar before super.onViewCreated runs.
            mToolBarManager.renew();
        }

        super.onViewCreated(view, savedInstanceState);
        // A new presenter is made for each view creation, so a view rebuilt from the back stack
        // gets a fresh presenter bound to it.
        mFoaTipsPresenter = new FoaTipsPresenter();
        mFoaTipsPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the presenter paired in onViewCreated; the object itself is replaced on the next
        // onViewCreated.
        mFoaTipsPresenter.detachView(false);
    }

    // region 显示FOA流程过程中的注意事项, 并根据用户选择进展下一个流程
    protected void initDocumentsBtnLls(LinearLayout operationStartLl,
                                       LinearLayout stateReflectLl,
                                       LinearLayout evaluateLl) {
        // The three sections map to tip keys 1, 2 and 3 in parameter order;
        // FoaTipsPresenter.selectTips decides what each key shows.
        operationStartLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFoaTipsPresenter.selectTips(1);
            }
        });

        stateReflectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFoaTipsPresenter.selectTips(2);
            }
        });

        evaluateLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFoaTipsPresenter.selectTips(3);
            }
        });
    }
    // endregion 显示FOA流程过程中的注意事项, 并根据用户选择进展下一个流程

    @Override
    public boolean onBackPressed() {
        // Returns false unless a subclass overrides it.
        return false;
    }

    // region getter
    public FoaContainerView getContainerView() {
        return mContainerView;
    }

    // endregion

    /**
     * 显示foa过程中, 操作按钮的帮助提示界面
     *
     * @param tipResID 显示的帮助提示
     */
    @Override
    public void showTipUi(FoaTips tipResID) {
        // Like the overrides below, this only forwards to the host activity, which defines the
        // actual behaviour.
        mContainerView.showTipUi(tipResID);
    }

    @Override
    public Observable<FulUserInterface> getFoaUser() {
        return mContainerView.getFoaUser();
    }

    /**
     * foa以及ful在进行流程操作前, 都应该由提示界面, 提示并重申注意事项
     *
     * @param tipText 注意事项内容
     * @param hoaAndFulTipDialogListener 回调点击监听
     */
    @Override
    public void showFoaAndFulTipDialog(String tipText, final FoaAndFulTipDialogListener hoaAndFulTipDialogListener) {
        // Lazy build; later calls reuse the existing dialog with their own text and listener.
        mFoaTipDialogListener = hoaAndFulTipDialogListener;
        if (mFoaTipDialog == null) {
            final View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.hoa_dialog_tip, null, false);
            final TextView tipsTextView = (TextView) rootView.findViewById(R.id.tv_hoa_dialog_tip);
            Button hoaDialogTipBtn = (Button) rootView.findViewById(R.id.btn_hoa_dialog_tip);

            mFoaTipTextView = tipsTextView;
            hoaDialogTipBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the callback runs, so a listener that calls
                    // showFoaAndFulTipDialog again reopens the same dialog with its new text.
                    mFoaTipDialog.dismiss();
                    // With a null listener the button only closes the dialog.
                    if(mFoaTipDialogListener!=null){
                        mFoaTipDialogListener.onConfirmBanClick();
                    }
                }
            });

            // Being non-cancelable, the dialog ignores back presses and outside touches, so the
            // button is the only way to close it.
            mFoaTipDialog = new AlertDialog.Builder(getContext())
                    .setCancelable(false)
                    .setView(rootView)
                    .create();
        }
        // Runs on every call, including the first, so the dialog always shows the caller's text.
        mFoaTipTextView.setText(tipText);
        mFoaTipDialog.show();
    }

    /**
     * 显示fragment对应的界面, 以响应用户"被踢出"的消息, 并在收起击后, 不再进行流程操作
     *
     * @param reason 提示被踢出的原因
     */
    @Override
    public void showKickOutUi(String reason) {
        mContainerView.showKickOutUi(reason);
    }

    /**
     * 显示fragment对应的界面, 以响应"用户权限被拒绝"的消息, 在收起后, 不再进行进行后续流程的操作
     *
     * @param reason "用户被拒接"的原因
     */
    @Override
    public void showPermissionRejectUi(String reason) {
        mContainerView.showPermissionRejectUi(reason);
    }

    /**
     * 显示fragment对应的界面, 以响应"用户的身份由于其他端的原因过期失效", 在收起后, 不再进行进行后续流程操作
     *
     * @param reason 显示"用户被失效"的原因
     */
    @Override
    public void showIdentityInvalidationUi(String reason) {
        mContainerView.showIdentityInvalidationUi(reason);
    }

    /**
     * 显示用户重新登录, 并只有在重新登录成功后, 方可进行进行后续流程操作
     */
    @Override
    public void showUserLoginUi() {
        mContainerView.showUserLoginUi();
    }

    /**
     * @return {@link UserInterface}
     * @throws UserNotLoginException 用户未登录异常
     */
    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // Any UserNotLoginException from the container propagates unchanged to the caller.
        return mContainerView.getUser_2();
    }

    /**
     * 显示fragment对应的界面, 以响应用户"被踢出"的消息, 并在收起击后, 不再进行流程操作
     *
     * @param reason 提示被踢出的原因
     */
    @Override
    public void showKickOutUiAction(String reason) {
        mContainerView.showKickOutUiAction(reason);
    }

    /**
     * 显示fragment对应的界面, 以响应"用户权限被拒绝"的消息, 在收起后, 不再进行进行后续流程的操作
     *
     * @param reason "用户被拒接"的原因
     */
    @Override
    public void showPermissionRejectUiAction(String reason) {
        mContainerView.showPermissionRejectUiAction(reason);
    }

    /**
     * 显示fragment对应的界面, 以响应"用户的身份由于其他端的原因过期失效", 在收起后, 不再进行进行后续流程操作
     *
     * @param reason 显示"用户被失效"的原因
     */
    @Override
    public void showIdentityInvalidationUiAction(String reason) {
        mContainerView.showIdentityInvalidationUiAction(reason);
    }

    /**
     * 显示用户重新登录, 并只有在重新登录成功后, 方可进行进行后续流程操作
     */
    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // Returns the container's Observable as is; nothing happens until a caller subscribes.
        return mContainerView.showUserLoginUiAction();
    }

    /**
     * 显示界面, 提示用户不存在
     */
    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    /**
     * Forwards to the container, like getFoaUser.
     */
    @Override
    public Observable<FulUserInterface> getFulUser() {
        return mContainerView.getFulUser();
    }

    @Override
    public void toSaveUser(String name) {
        // The name is passed straight to the host activity.
        mContainerView.toSaveUser(name);
    }
}
