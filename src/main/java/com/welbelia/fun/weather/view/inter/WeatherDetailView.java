package com.welbelia.fun.weather.view.inter;

/**
 * What shows the weather (the home screen's widget, the weather page): told when the current
 * weather or the warnings have arrived, are empty, loading or failed.
 */
public interface WeatherDetailView {

    void showCurrentWeatherUi();

    void showEmptyWeatherDetailUi(String msg);

    void showLoadingWeatherDetailUi();

    void showFailWeatherDetailUi();

    void showWeatherWarningUi();

    void showWeatherUi();
}
