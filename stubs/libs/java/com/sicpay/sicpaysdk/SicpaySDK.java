/*
 * Stand-in for the Sicpay payment SDK (com.sicpay.sicpaysdk), a proprietary billing service that cannot be had
 * here: only the members this app calls. There is no payment page whose language could change.
 */
package com.sicpay.sicpaysdk;

import android.content.Context;

import java.util.Locale;

public class SicpaySDK {

    public static void changeLanguage(Context context, Locale languageMode) {
    }

}
