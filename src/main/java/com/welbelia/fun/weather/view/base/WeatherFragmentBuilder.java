package com.welbelia.fun.weather.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.weather.impl.R;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Base builder of the weather pages; every page goes into WeatherActivity's container.
 */
public abstract class WeatherFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

    public WeatherFragmentBuilder(Context context) {
        super(context);
    }

    protected WeatherFragmentBuilder() {
    }

    @Override
    protected int getContainerResID() {
        return R.id.containerFl_weather_activity_main;
    }
}
