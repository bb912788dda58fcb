package com.welbelia.fun.weather.model.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A weather report: the current weather (one item) or the warnings in force (one item each).
 */
public class WeatherBean implements Serializable {

    private String UpdateTime;
    private List<Item> Item;

    public List<Item> getItem() {
        return Item == null ? new ArrayList<Item>() : Item;
    }

    public static class Item implements Serializable {
        private String Code;
        private String Title;
        private String Description;
        private String Image;
        private String IconName;
        private String AirTemperature;
        private String Humidity;

        public String getTitle() {
            return Title;
        }

        public String getDescription() {
            return Description;
        }

        public String getImage() {
            return Image;
        }

        public String getAirTemperature() {
            return AirTemperature;
        }

        public String getHumidity() {
            return Humidity;
        }

        /**
         * The icon the app ships for this item (drawable "weather_" + IconName), or null when it
         * has none and the image is loaded from Image instead.
         */
        public Drawable getLocalIconByName(Context context) {
            if (IconName == null || IconName.isEmpty()) {
                return null;
            }
            int resId = context.getResources().getIdentifier("weather_" + IconName.toLowerCase(), "drawable", context.getPackageName());
            if (resId == 0) {
                return null;
            }
            return ContextCompat.getDrawable(context, resId);
        }
    }
}
