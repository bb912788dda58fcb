package com.welbelia.MerchantModule.gui;

import java.util.Locale;

/**
 * Settings of the merchant pages handed to the app's factories.
 */
public class MerchantConfiguration {
    private final Locale mCurrentLanguageMode;
    private final float mTextSize;

    public MerchantConfiguration(Locale currentLanguageMode, float textSize) {
        mCurrentLanguageMode = currentLanguageMode;
        mTextSize = textSize;
    }

    public Locale getCurrentLanguageMode() {
        return mCurrentLanguageMode;
    }

    public float getTextSize() {
        return mTextSize;
    }
}
