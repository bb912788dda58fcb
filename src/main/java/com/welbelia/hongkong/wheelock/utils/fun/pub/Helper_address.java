package com.welbelia.hongkong.wheelock.utils.fun.pub;

import android.content.Context;

import com.welbelia.utils.helper.Helper_Address;

/**
 * The hongkong utilities' name for the shared address formatter: it is utils.helper.Helper_Address.
 */
public class Helper_address {
    public static String getAddressFormatString(Context context, String building, String floor, String unit) {
        return Helper_Address.getAddressFormatString(context, building, floor, unit);
    }
}
