package com.welbelia.ecommerce.pub.view.inter;

import android.app.Activity;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.utils.serverrequest.ServerOption;

import rx.Observable;

/**
 * What the shop needs from the app that contains it (the Application): login, the app's pages
 * and map, the estate and server it works on.
 */
public interface EcommerceContainerApp {

    boolean isRelease();

    ServerOption getBgServerOption();

    AppMerchantEstateInterface getAppMerchantEstate();

    void startAppPage(String route);

    void openMap(Activity activity, String title, double lon, double lat, String address);

    Observable<UserInterface> showUserLoginUiAction(CaBaseActivity activity);
}
