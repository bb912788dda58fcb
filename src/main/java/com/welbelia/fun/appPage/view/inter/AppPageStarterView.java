package com.welbelia.fun.appPage.view.inter;

import android.net.Uri;

import com.welbelia.utils.mvp.BaseView;

/**
 * The view that AppPageStarterPresenter opens app pages with. The presenter reads an app-page
 * address (app://appLocal/&lt;module&gt;/&lt;page&gt;?&lt;args&gt;, or a web address) and hands it to the
 * starter of its module; the view opens the page.
 */
public interface AppPageStarterView extends BaseView {

    void startWebPage(Uri webUrl);

    void startAppModule1_0Common(Uri uri);

    void startAppModule1_1HongkongCommon(Uri uri);

    void startAppModule1_2MainlandCommon(Uri uri);

    void startAppModule2_1GoShopEcommerce(Uri uri);

    void startAppModule2_2hkOldMerchant(Uri uri);

    void startAppModule2_3ClubBooking(Uri uri);

    void startAppModule2_4Announce(Uri uri);

    void startAppModule2_5UniversalAnnounce(Uri uri);

    void startAppModule2_6EasyLife(Uri uri);

    void startAppModule2_7PatrolTask(Uri uri);

    void startAppModule2_8EasyActivity(Uri uri);

    void startAppModule2_9EasyMeeting(Uri uri);

    /**
     * The project's own modules; returns false when the address is none of them.
     */
    boolean startAppModule3_projectCustom(Uri uri);
}
