/*
 * Base of the weather pages. On attach it keeps the host as a WeatherContainerView; when its view
 * is made, it renews the host's shared title bar and registers itself as the current page.
 */
package com.welbelia.fun.weather.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.fun.weather.view.inter.WeatherBaseView;
import com.welbelia.fun.weather.view.inter.WeatherContainerView;
import com.welbelia.fun.weather.view.inter.WeatherTitleBarView;

/**
 * Base of the weather pages: the hosting activity must implement WeatherContainerView.
 */
public abstract class WeatherBaseFragment extends CaBaseViewFragment implements WeatherBaseView {

    protected WeatherContainerView mContainerView;
    protected WeatherTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host fails at once, since every page relies on the container calls.
        if (!(activity instanceof WeatherContainerView)) {
            throw new RuntimeException("The activity of a weather page must implement WeatherContainerView");
        }
        mContainerView = (WeatherContainerView) activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getWeatherToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        // Lets the host route activity results and back presses to this page.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    public WeatherContainerView getContainerView() {
        return mContainerView;
    }

    public WeatherTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * By default the page does not take the back press, which leaves it to the host.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
