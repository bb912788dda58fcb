/*
 * Stand-in for the Sicpay payment SDK (com.sicpay.sicpaysdk), a proprietary billing service that cannot be had
 * here: only the members this app calls. It keeps the language asked for.
 */
package com.sicpay.sicpaysdk;

import android.content.Context;

import java.util.Locale;

public class SicpaySDK {

    private static Locale sLanguageMode = Locale.ENGLISH;

    public static void changeLanguage(Context context, Locale languageMode) {
        sLanguageMode = languageMode;
    }

}
