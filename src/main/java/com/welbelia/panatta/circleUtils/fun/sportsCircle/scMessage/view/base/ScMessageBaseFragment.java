/*
 * Base fragment for the message screens, meant to sit in an activity that implements
 * ScContainerView. onAttach stores that activity as the container, registers this fragment as the
 * current one and takes the activity's support fragment manager. onViewCreated then reads the
 * title bar from the container. Page starts, language lookup, user lookup and the kick-out,
 * permission, identity, login and missing-user prompts are all forwarded to the container, so they
 * work only after onAttach has found one. Image previews and the bottom selection dialog are
 * handled here.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.dialog.BottomSelectorPopDialog;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scComment.view.inter.MultiSelectionDialogView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.model.bean.ScMessageBean;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.LanguageView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.ScContainerView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.ScMessageRelatedView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.ScPageStarterView;
import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.ScTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;
import java.util.Locale;

import rx.Observable;

public abstract class ScMessageBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends
		CaBaseMvpFragment<V, P> implements
		ScMessageRelatedView, MultiSelectionDialogView, UserBadAuthorityView<UserInterface>, ScPageStarterView, LanguageView {

	/**
	 * Replaced by a new dialog on every showMultiSelectionDialogUi call, so it holds only the
	 * dialog shown most recently.
	 */
	private BottomSelectorPopDialog mBottomSelectorPopDialog;
	/**
	 * Set only in onAttach, and only when the host activity implements ScContainerView. Otherwise
	 * it stays null, and every method below that delegates to it throws a NullPointerException.
	 */
	protected ScContainerView mScContainerView;
	/**
	 * Taken from the container in onViewCreated, so it is null until the view has been created.
	 */
	protected ScTitleBarView mToolBarManager;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement ScContainerView is passed over, which leaves the
		// container and the fragment manager unset.
		if (activity instanceof ScContainerView) {
			mScContainerView = (ScContainerView) activity;
			mScContainerView.setCurrentFragment(this);
			// The cast assumes the container activity also extends FragmentActivity; if it does
			// not, this throws a ClassCastException. The manager is stored in the inherited
			// mFragmentManager field.
			mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Read before super.onViewCreated, so the field is already set while the superclass method
		// runs. It needs onAttach to have stored a container.
		mToolBarManager = mScContainerView.getScToolBarManager();
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void showSelectedMessageImageUiAction(ArrayList<String> thumbImgs, int clickIndex) {
		// Passes the whole thumbnail list, the tapped index and the host activity to the shared
		// image module's preview page.
		ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), thumbImgs, clickIndex);
	}

	@Override
	public void showMultiSelectionDialogUi(String[] selections, final MultiSelectionDialogView.Listener listener) {
		// The dialog is built with the module's colorAccent resource.
		int color = getResources().getColor(com.welbelia.panatta.circleUtils.R.color.colorAccent);
		mBottomSelectorPopDialog = new BottomSelectorPopDialog(getActivity(), selections, color);
		mBottomSelectorPopDialog.setListener(new BottomSelectorPopDialog.Listener() {
			@Override
			public void onBtnItemClick(int position) {
				// Forwards the clicked position to the caller's listener unchanged.
				listener.onItemSelected(position);
			}

			@Override
			public void onCancelBtnClick() {
			}
		});
		mBottomSelectorPopDialog.show();
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	public ScContainerView getContainerView() {
		return mScContainerView;
	}

	public ScTitleBarView getToolBarManager() {
		return mToolBarManager;
	}

	/**
	 * Delegates to the container, so the login check and any UserNotLoginException come from the
	 * container's implementation.
	 */
	@Override
	public UserInterface getUser_2() throws UserNotLoginException {
		return mScContainerView.getUser_2();
	}

	@Override
	public void showKickOutUiAction(String kickOutReasonStr) {
		mScContainerView.showKickOutUiAction(kickOutReasonStr);
	}

	@Override
	public void showPermissionRejectUiAction(String rejectReasonStr) {
		mScContainerView.showPermissionRejectUiAction(rejectReasonStr);
	}

	@Override
	public void showIdentityInvalidationUiAction(String invalidationReasonStr) {
		mScContainerView.showIdentityInvalidationUiAction(invalidationReasonStr);
	}

	@Override
	public Observable<UserInterface> showUserLoginUiAction() {
		return mScContainerView.showUserLoginUiAction();
	}

	@Override
	public void showUserNoExistUiAction() {
		mScContainerView.showUserNoExistUiAction();
	}

	@Override
	public Locale getLanguageModel() {
		return mScContainerView.getLanguageModel();
	}

	@Override
	public void showUserPcUiAction(String userId) {
	}

	@Override
	public void startMyScList() {
		// This method and the page starters below pass their arguments straight to the container.
		mScContainerView.startMyScList();
	}

	@Override
	public void startUserScList(String userId) {
		mScContainerView.startUserScList(userId);
	}

	@Override
	public void startUserScNoticeList(String targetUserId){
		mScContainerView.startUserScNoticeList(targetUserId);
	}

	@Override
	public void startEditor() {
		mScContainerView.startEditor();
	}

	@Override
	public void startDetail(long messageId) {
		mScContainerView.startDetail(messageId);
	}

	@Override
	public void startDetail(ScMessageBean scMessageBean) {
		mScContainerView.startDetail(scMessageBean);
	}
}
