package com.welbelia.MerchantModule.gui;

import java.util.Locale;

/**
 * Settings of the merchant pages handed to the app's factories.
 */
public class MerchantConfiguration {
    private final Locale mCurrentLanguageMode;

    public MerchantConfiguration(Locale currentLanguageMode) {
        mCurrentLanguageMode = currentLanguageMode;
    }

    public Locale getCurrentLanguageMode() {
        return mCurrentLanguageMode;
    }
}
