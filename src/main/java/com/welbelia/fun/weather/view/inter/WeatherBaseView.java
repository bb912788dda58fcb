package com.welbelia.fun.weather.view.inter;

import android.content.Intent;

/**
 * A weather page as WeatherActivity sees it: it gets the activity results and the first chance at
 * back presses.
 */
public interface WeatherBaseView {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onBackPressed();
}
