/*
 * Base fragment for the access credential pages that hands all user and authority calls to the
 * host activity. onAttach checks and stores the host as ContainerView, and onViewCreated takes the
 * title bar from it. Subclasses can therefore use mContainerView from attach onward and
 * mToolBarManager from view creation onward. The UserBadAuthorityView methods forward one to one
 * to the host, so a presenter can take any such page as its view without the page handling login
 * itself.
 */
package com.welbelia.accessImpl.accessCredentials.view.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

import rx.Observable;

/**
 * Base of the access credential pages. The host activity must implement {@link ContainerView}: it
 * supplies the title bar, opens HTML texts and answers every user and authority question.
 */
public abstract class AccessCredentialsBaseFragment extends CaBaseViewFragment implements UserBadAuthorityView<UserInterface> {

    private static final String WARM_NEED_TO_IN_CONTAINER_ACTIVITY =
            "The activity of this fragment must implement AccessCredentialsBaseFragment.ContainerView";

    /**
     * The activity that hosts the access credential pages.
     */
    public interface ContainerView extends UserBadAuthorityView<UserInterface> {
        TitleBar getAccessCredentialsToolBarView();

        void openHtmlContent(String html, String title);
    }

    /**
     * The host's title bar: a title, a log button and an info button.
     */
    public interface TitleBar {
        /**
         * Every method returns the bar itself so that calls can be chained.
         */
        TitleBar setTitle(int titleResId);

        TitleBar showLog(boolean isShow);

        TitleBar clickLog(View.OnClickListener listener);

        TitleBar showInfo(boolean isShow);

        TitleBar clickInfo(View.OnClickListener listener);
    }

    protected ContainerView mContainerView;
    protected TitleBar mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ContainerView) {
            mContainerView = (ContainerView) activity;
        } else {
            // Failing at attach shows a wrong host at once, instead of as a null host later.
            throw new RuntimeException(WARM_NEED_TO_IN_CONTAINER_ACTIVITY);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Taken before the super call, so the bar is already set while the base class runs its own
        // onViewCreated.
        mToolBarManager = mContainerView.getAccessCredentialsToolBarView();
        super.onViewCreated(view, savedInstanceState);
    }

    public ContainerView getContainerView() {
        return mContainerView;
    }

    public TitleBar getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * One long pulse, or two short ones.
     */
    public void vibrate(boolean isLong) {
        // Does nothing once the fragment has no activity.
        if (getActivity() == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        if (isLong) {
            // Long form: one 800 ms pulse.
            vibrator.vibrate(800);
        } else {
            // The pattern starts at once, buzzes 150 ms, pauses 100 ms and buzzes 150 ms; -1 means
            // it does not repeat.
            vibrator.vibrate(new long[]{0, 150, 100, 150}, -1);
        }
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // The host decides who the user is and may throw UserNotLoginException.
        return mContainerView.getUser_2();
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    @Override
    public void showKickOutUiAction(String errorMessage) {
        mContainerView.showKickOutUiAction(errorMessage);
    }

    @Override
    public void showPermissionRejectUiAction(String errorMessage) {
        mContainerView.showPermissionRejectUiAction(errorMessage);
    }

    @Override
    public void showIdentityInvalidationUiAction(String errorMessage) {
        mContainerView.showIdentityInvalidationUiAction(errorMessage);
    }
}
