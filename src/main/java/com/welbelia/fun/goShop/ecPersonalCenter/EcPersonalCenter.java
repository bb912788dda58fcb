/*
 * Adapts the shared personal-center module to this app, answering user, login, address and
 * authentication requests from the login state held in AppConfiguration. In these methods a user
 * counts as logged in when getUserLoginBean does not throw. Callers take the single instance from
 * getInstance and call init to store an application context and the PcConfiguration; only that
 * configuration is written to a parcel. Listeners passed to checkUserLogin and chooserAddr are
 * kept in fields, readable through getCheckLoginListener and getOrderListener, and
 * clearOrderListener drops the order listener.
 */
package com.welbelia.fun.goShop.ecPersonalCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;

import com.welbelia.Module.OnModuleFragmentListener;
import com.welbelia.Module.bean.addressManager.AddressInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.fun.login.view.base.LoginActivity;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.bean.UserBean;
import com.welbelia.ecommerce.function.addressManager.model.AddressDataManager;
import com.welbelia.ecommerce.function.addressManager.model.bean.AddressBean;
import com.welbelia.fun.goShop.ecPersonalCenter.addressManage.AddressActivity;
import com.welbelia.mainland.publibs.imagemodule.ImageBackListener;
import com.welbelia.mainland.publibs.personalcenter.CheckVerifyListener;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterModule;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.personalcenter.bean.AppEstateBean;
import com.welbelia.mainland.publibs.personalcenter.listener.AuthenticationCheckListener;
import com.welbelia.mainland.publibs.personalcenter.listener.BalanceListener;
import com.welbelia.mainland.publibs.personalcenter.listener.CheckLoginListener;
import com.welbelia.mainland.publibs.personalcenter.listener.LogoutNotificationListener;
import com.welbelia.mainland.publibs.personalcenter.listener.OrderListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;

public class EcPersonalCenter extends PersonalCenterModule {
    /**
     * Created lazily by getInstance. Instances made with the public constructor or rebuilt from a
     * parcel are separate objects from this one.
     */
    private static EcPersonalCenter sEcPersonalCenter;
    private CheckLoginListener mCheckLoginListener;
    private OrderListener mOrderListener;
    private ImageBackListener mImageBack;
    /**
     * Plain flag that callers set and read through setDialogShow and isDialogShow; nothing in this
     * class acts on it.
     */
    private boolean mIsDialogShow;
    private Context mContext;
    /**
     * getLogoutNotificationListeners returns this same list, so callers add and remove entries on
     * it directly.
     */
    private ArrayList<LogoutNotificationListener> mLogoutNotificationListeners = new ArrayList<>();

    private PcConfiguration mConfiguration;
    private Context context;

    /**
     * Writes only the configuration. The context, listeners and flags are not written, so an
     * instance rebuilt by CREATOR has only mConfiguration set.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.mConfiguration);
    }

    public EcPersonalCenter() {
    }

    /**
     * Reads back the one serializable that writeToParcel wrote; the write and the read must stay
     * in step.
     */
    protected EcPersonalCenter(Parcel in) {
        this.mConfiguration = (PcConfiguration) in.readSerializable();
    }

    public static final Parcelable.Creator<EcPersonalCenter> CREATOR = new Parcelable.Creator<EcPersonalCenter>() {
        @Override
        public EcPersonalCenter createFromParcel(Parcel source) {
            return new EcPersonalCenter(source);
        }

        @Override
        public EcPersonalCenter[] newArray(int size) {
            return new EcPersonalCenter[size];
        }
    };

    /**
     * The null test outside the lock skips locking once the instance exists. The test inside the
     * lock stops two threads that both passed the first test from creating two instances.
     */
    public static EcPersonalCenter getInstance() {
        if (sEcPersonalCenter == null) {
            synchronized (EcPersonalCenter.class) {
                if (sEcPersonalCenter == null) {
                    sEcPersonalCenter = new EcPersonalCenter();
                }
            }
        }
        return sEcPersonalCenter;
    }


    public ArrayList<LogoutNotificationListener> getLogoutNotificationListeners() {
        return mLogoutNotificationListeners;
    }

    @Override
    public void gotoUserVerify(Context context, CheckVerifyListener listener) {

    }

    public void clearOrderListener() {
        mOrderListener = null;
    }

    public OrderListener getOrderListener() {
        return mOrderListener;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void displayChosedFragment(final String fragmentName) {

    }

    @Override
    public Observable<String> getPayPasswordObservable(Context context) {
        return null;
    }


    @Override
    public void destroy() {

    }


    public void setImageBack(ImageBackListener back) {
        mImageBack = back;
    }

    public ImageBackListener getImageBack() {
        return mImageBack;
    }

    public boolean isDialogShow() {
        return mIsDialogShow;
    }

    public void setDialogShow(boolean isShow) {
        mIsDialogShow = isShow;
    }

    public void setCheckLoginListener(CheckLoginListener listener) {
        mCheckLoginListener = listener;
    }

    public CheckLoginListener getCheckLoginListener() {
        return mCheckLoginListener;
    }

    @Override
    public void displayAsActivity() {

    }

    @Override
    public void reAttach() {

    }

    @Override
    public void displayInFragment(int containerId) {

    }

    @Override
    public void displayInFragment(int r_id, OnModuleFragmentListener l) {

    }

    @Override
    public void gotoSpecialModel(Object... models) {

    }

    @Override
    public void popBack() {

    }

    @Override
    public void logoutNotification(Context context, String logoutNotificationTitle, LogoutNotificationListener listener) {

    }

    public void closeLogoutDialog() {

    }

    @Override
    public void changeLanguageMode(Locale locale) {

    }

    @Override
    public AppEstateBean getAppEstate() {
        return null;
    }

    /**
     * Stores the application context rather than the one passed in, so the long-lived singleton
     * does not keep an activity. Returns this so the call can be chained after getInstance.
     */
    public EcPersonalCenter init(Context context, PcConfiguration configuration) {
        mContext = context.getApplicationContext();
        mConfiguration = configuration;
        return this;
    }

    /**
     * Turns the module's not-logged-in exception into the personal-center one, with an empty
     * message, so callers of this interface see only PersonalCenterException.
     */
    @Override
    public UserBean getUser() throws PersonalCenterException.UserNotLoginException {
        AppConfiguration configuration = AppConfiguration.getInstance();
        try {
            return configuration.getUserLoginBean();
        } catch (com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException e) {
            throw new PersonalCenterException.UserNotLoginException("");
        }
    }

    /**
     * Copies only the user id and token onto the stored login bean, then saves it with commitSave.
     * If no user is logged in, the exception is caught and nothing is stored.
     */
    @Override
    public void setUser(User user) {
        AppConfiguration configuration = AppConfiguration.getInstance();
        try {
            UserBean bean = configuration.getUserLoginBean();
            bean.setUserId(user.getUserId());
            bean.setUserToken(user.getUserToken());
            configuration.setUserLoginBean(bean).commitSave();
        } catch (com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException e) {

        }
    }

    /**
     * Stores the listener first. With a logged-in user, it calls loginSuccess at once, clears the
     * stored listener and returns true. Otherwise it starts LoginActivity; if that throws, it
     * sends the local broadcast ACTION_SHOW_LOGIN_DIALOG instead. It then returns false and leaves
     * the listener stored for getCheckLoginListener.
     */
    @Override
    public boolean checkUserLogin(final Context context, CheckLoginListener listener) {
        setCheckLoginListener(listener);
        AppConfiguration configuration = AppConfiguration.getInstance();
        try {
            UserBean bean = configuration.getUserLoginBean();
            listener.loginSuccess(bean);
            setCheckLoginListener(null);
            return true;
        } catch (UserNotLoginException e) {
            e.printStackTrace();
            try {
                LoginActivity.start(context);
            } catch (Exception e1) {
                e1.printStackTrace();
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_SHOW_LOGIN_DIALOG"));
            }
            return false;
        }
    }




    /**
     * The result comes back only through the listener; nothing is returned.
     */
    @Override
    public void getDefultAddr(Context context, final OrderListener orderlistener) {
        getUserShoppingAddressListV2(context, orderlistener);
    }


    /**
     * Each address the observable emits goes to getAddressSuccess, and a stream error goes to
     * getAddressFailure. If reading the user or subscribing throws, getAddressFailure is called
     * directly.
     */
    private void getUserShoppingAddressListV2(Context context, final OrderListener orderlistener) {
        try {
            UserBean user = AppConfiguration.getInstance().getUserLoginBean();
            AddressDataManager.getDefaultAddressObservable(user)
                    .subscribe(new Action1<AddressBean>() {
                        @Override
                        public void call(AddressBean addressBean) {
                            orderlistener.getAddressSuccess(addressBean);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            orderlistener.getAddressFailure();
                        }
                    });
        } catch (Exception e) {
            // 没有登录
            orderlistener.getAddressFailure();
        }
    }

    /**
     * Opens the address screen and stores the listener in mOrderListener, replacing any listener
     * stored before; the boolean is not used.
     */
    @Override
    @Deprecated
    public void chooserAddr(Context context, boolean b, OrderListener mOrderListener) {
        AddressActivity.start(context);
        this.mOrderListener = mOrderListener;
    }

    /**
     * Behaves the same as the deprecated overload; the boolean and the passed address are not
     * used.
     */
    @Override
    public void chooserAddr(Context context, boolean b, AddressInterface addressBean, OrderListener mOrderListener) {
        AddressActivity.start(context);
        this.mOrderListener = mOrderListener;
    }

    /**
     * Only checks that a user is logged in; the context and the int are not used. With no login,
     * it passes true to onAuthenticationFail.
     */
    @Override
    public void checkAuthentication(Context context, int i, AuthenticationCheckListener authenticationCheckListener) {
        AppConfiguration configuration = AppConfiguration.getInstance();
        try {
            UserBean bean = configuration.getUserLoginBean();
            authenticationCheckListener.onAuthenticationSucc(bean);
        } catch (com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException e) {
            authenticationCheckListener.onAuthenticationFail(true);
        }
    }

    /**
     * Same check as checkAuthentication, with no extra condition for charging.
     */
    @Override
    public void checkAuthenticationForCharge(Context context, int i, AuthenticationCheckListener authenticationCheckListener) {
        AppConfiguration configuration = AppConfiguration.getInstance();
        try {
            UserBean bean = configuration.getUserLoginBean();
            authenticationCheckListener.onAuthenticationSucc(bean);
        } catch (com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException e) {
            authenticationCheckListener.onAuthenticationFail(true);
        }
    }

    @Override
    public void getBalance(BalanceListener balanceListener, Context context) {

    }

    /**
     * Returns false only for a logged-in user whose isHasPayPwd is false. With no logged-in user,
     * the exception is printed and the method falls through to true.
     */
    public boolean checkIsHasPayPassword(Context context) {
        try {
            UserBean user = getUser();
            if (!user.isHasPayPwd()) {
                return false;
            }
        } catch (PersonalCenterException.UserNotLoginException e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Serializable so that writeToParcel can write it. Holds the estate id given to the
     * constructor; with the no-argument constructor the id stays null.
     */
    public static class PcConfiguration implements Serializable {

        private String mAppEstateId;

        public PcConfiguration(String appEstateId) {
            mAppEstateId = appEstateId;
        }

        public PcConfiguration() {
        }

        public String getAppEstateId() {
            return mAppEstateId;
        }
    }
}
