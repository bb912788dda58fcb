package com.welbelia.Module.moduleImpl.view.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.bean.calendar.CalendarEventInter;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.fragment.BaseFragment;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;
import java.util.Locale;

import rx.Observable;

/**
 * Base of the pages of a module's container activity: the BaseView of a fragment (toasts, one
 * message dialog, one loading dialog, strings), the app's language, phone calls and calendar
 * events. Subclasses set mFragmentManager to the activity's support fragment manager in onAttach
 * and give their module's container view and title bar (getContainerView(), getToolBarManager()).
 * <p>
 * The user and the server's refusals of the user (UserBadAuthorityView's methods) are passed on to
 * the host activity when it is a UserBadAuthorityView, as module containers are; pages that
 * implement UserBadAuthorityView get these as they are, or forward them themselves.
 */
public class CaBaseViewFragment extends BaseFragment implements BaseView {

    protected FragmentManager mFragmentManager;

    private final CaBaseViewHelper mViewHelper = new CaBaseViewHelper();
    private BroadcastReceiver mLocalReceiver;
    private Context mLocalReceiverContext;

    /**
     * Registers for the in-app (local) broadcasts whose actions setFilterAction names; they reach
     * setReceiverAction until the page is destroyed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        setFilterAction(filter);
        if (filter.countActions() > 0 && getActivity() != null) {
            mLocalReceiverContext = getActivity().getApplicationContext();
            mLocalReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    setReceiverAction(intent.getAction(), intent);
                }
            };
            LocalBroadcastManager.getInstance(mLocalReceiverContext).registerReceiver(mLocalReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        if (mLocalReceiver != null) {
            LocalBroadcastManager.getInstance(mLocalReceiverContext).unregisterReceiver(mLocalReceiver);
            mLocalReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Adds the actions of the local broadcasts this page wants (none by default).
     */
    protected void setFilterAction(IntentFilter filter) {
    }

    /**
     * One of the local broadcasts named in setFilterAction arrived.
     */
    protected void setReceiverAction(String action, Intent intent) {
    }

    @Override
    public void onDestroyView() {
        mViewHelper.release();
        super.onDestroyView();
    }

    /**
     * The language the app shows (the app's configuration; the system's when there is none).
     */
    public Locale getLanguageMode() {
        BaseAppConfiguration configuration = BaseAppConfiguration.getInstance();
        Locale locale = configuration == null ? null : configuration.getLanguageMode();
        return locale == null ? Locale.getDefault() : locale;
    }

    @Override
    public void showInfo(String message) {
        CaBaseViewHelper.showToast(getActivity(), message);
    }

    public void showInfo(int stringResId) {
        if (getActivity() != null) showInfo(getActivity().getString(stringResId));
    }

    @Override
    public void showWarning(String message) {
        CaBaseViewHelper.showToast(getActivity(), message);
    }

    @Override
    public void showError(String message) {
        CaBaseViewHelper.showToast(getActivity(), message);
    }

    @Override
    public void showDialog(String message) {
        mViewHelper.showDialog(getActivity(), null, message);
    }

    @Override
    public void showDialog(String title, String message) {
        mViewHelper.showDialog(getActivity(), title, message);
    }

    @Override
    public void showDialog(AlertDialog.Builder dialogBuilder) {
        mViewHelper.showDialog(dialogBuilder);
    }

    @Override
    public void hideDialog() {
        mViewHelper.hideDialog();
    }

    @Override
    public void showLoadingDialog(boolean isShow) {
        mViewHelper.showLoadingDialog(getActivity(), isShow);
    }

    @Override
    public void dismissLoadingDialog() {
        mViewHelper.dismissLoadingDialog();
    }

    @Override
    public String getResourceString(int id) {
        return getString(id);
    }

    @Override
    public String getResourceString(int id, Object... formatArgs) {
        return getString(id, formatArgs);
    }

    // ------------------------------------------------------------------ user (UserBadAuthorityView)

    private UserBadAuthorityView<?> getHostUserView() {
        return getActivity() instanceof UserBadAuthorityView ? (UserBadAuthorityView<?>) getActivity() : null;
    }

    /**
     * The host's user; without such a host, the app configuration's.
     *
     * @throws UserNotLoginException when no user is logged in
     */
    public UserInterface getUser_2() throws UserNotLoginException {
        UserBadAuthorityView<?> host = getHostUserView();
        if (host != null) return host.getUser_2();
        BaseAppConfiguration configuration = BaseAppConfiguration.getInstance();
        if (configuration == null) throw new UserNotLoginException("no configuration");
        return configuration.getUserLoginBean();
    }

    /**
     * Emits the logged-in user (the host asks the person to log in when nobody is). Raw, so pages
     * typed to a narrower user (e.g. Observable&lt;UserBean&gt;) can override it.
     */
    @SuppressWarnings("rawtypes")
    public Observable showUserLoginUiAction() {
        UserBadAuthorityView<?> host = getHostUserView();
        if (host != null) return host.showUserLoginUiAction();
        try {
            return Observable.just(getUser_2());
        } catch (UserNotLoginException e) {
            return Observable.error(e);
        }
    }

    public void showUserNoExistUiAction() {
        UserBadAuthorityView<?> host = getHostUserView();
        if (host != null) host.showUserNoExistUiAction();
    }

    public void showKickOutUiAction(String message) {
        UserBadAuthorityView<?> host = getHostUserView();
        if (host != null) host.showKickOutUiAction(message);
        else showInfo(message);
    }

    public void showPermissionRejectUiAction(String message) {
        UserBadAuthorityView<?> host = getHostUserView();
        if (host != null) host.showPermissionRejectUiAction(message);
        else showInfo(message);
    }

    public void showIdentityInvalidationUiAction(String message) {
        UserBadAuthorityView<?> host = getHostUserView();
        if (host != null) host.showIdentityInvalidationUiAction(message);
        else showInfo(message);
    }

    /**
     * Opens the dialer with the number.
     */
    public void callPhone(String tel) {
        CaBaseViewHelper.callPhone(getActivity(), tel);
    }

    /**
     * Writes the events into the device's calendar; emits their ids, or fails when there is no
     * writable calendar.
     */
    public Observable<ArrayList<Long>> insertCalendarEvent(ArrayList<CalendarEventInter> events) {
        return CaBaseViewHelper.insertCalendarEvent(getActivity(), events);
    }
}
