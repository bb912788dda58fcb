/*
 * Operations a weather page asks of its host: tracking the shown page, going back or leaving, the
 * shared title bar, and opening list and detail pages as observables of their result.
 */
package com.welbelia.fun.weather.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.Module.moduleImpl.view.inter.WebOpenView;

import rx.Observable;
import rx_activity_result.Result;

/**
 * The activity that hosts the weather pages (WeatherActivity).
 */
public interface WeatherContainerView extends WebOpenView {

    void setCurrentFragment(WeatherBaseView weatherBaseView);

    void pageBack();

    WeatherTitleBarView getWeatherToolBarView();

    void exitWeatherModule();

    void goBackPage(int count);

    <T extends Fragment> Observable<Result<T>> showWeatherListPage(Context context, T fragmentOperating);

    <T extends Fragment> Observable<Result<T>> showWeatherDetailPage(Context context, T fragmentOperating, String weatherIndex);
}
