package com.welbelia.mainland.publibs.personalcenter;

import android.content.Context;
import android.os.Parcelable;

import com.welbelia.Module.BaseModule;
import com.welbelia.Module.bean.addressManager.AddressInterface;
import com.welbelia.mainland.publibs.personalcenter.bean.AppEstateBean;
import com.welbelia.mainland.publibs.personalcenter.listener.AuthenticationCheckListener;
import com.welbelia.mainland.publibs.personalcenter.listener.BalanceListener;
import com.welbelia.mainland.publibs.personalcenter.listener.CheckLoginListener;
import com.welbelia.mainland.publibs.personalcenter.listener.LogoutNotificationListener;
import com.welbelia.mainland.publibs.personalcenter.listener.OrderListener;

import rx.Observable;

/**
 * What the e-commerce pages need from the app's personal centre: the user and their login,
 * verification and payment password, addresses and balance. The app gives one implementation
 * (EcPersonalCenter); it travels in intents, so it is Parcelable.
 */
public abstract class PersonalCenterModule implements BaseModule, Parcelable {

    /**
     * @throws PersonalCenterException.UserNotLoginException when nobody is logged in
     */
    public abstract User getUser() throws PersonalCenterException.UserNotLoginException;

    public abstract void setUser(User user);

    /**
     * @return true when a user is logged in (the listener is told at once); false when the person
     * is asked to log in first
     */
    public abstract boolean checkUserLogin(Context context, CheckLoginListener listener);

    public abstract void checkAuthentication(Context context, int type, AuthenticationCheckListener listener);

    public abstract void checkAuthenticationForCharge(Context context, int type, AuthenticationCheckListener listener);

    public abstract void gotoUserVerify(Context context, CheckVerifyListener listener);

    public abstract Observable<String> getPayPasswordObservable(Context context);

    public abstract void getDefultAddr(Context context, OrderListener orderListener);

    /**
     * @deprecated use chooserAddr(Context, boolean, AddressInterface, OrderListener)
     */
    @Deprecated
    public abstract void chooserAddr(Context context, boolean isChoose, OrderListener orderListener);

    public abstract void chooserAddr(Context context, boolean isChoose, AddressInterface currentAddress,
                                     OrderListener orderListener);

    public abstract void getBalance(BalanceListener balanceListener, Context context);

    public abstract void logoutNotification(Context context, String logoutNotificationTitle,
                                            LogoutNotificationListener listener);

    /**
     * Opens the module's page for the given objects.
     */
    public abstract void gotoSpecialModel(Object... models);

    public abstract AppEstateBean getAppEstate();
}
