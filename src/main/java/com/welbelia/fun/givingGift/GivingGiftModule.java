package com.welbelia.fun.givingGift;

/**
 * Settings of the gift module: which kind of gift activity the app shows (the app passes "4").
 */
public class GivingGiftModule {

    private static GivingGiftModule sInstance;

    private String mGiftActivityType;

    public static GivingGiftModule getInstance() {
        if (sInstance == null) {
            synchronized (GivingGiftModule.class) {
                if (sInstance == null) {
                    sInstance = new GivingGiftModule();
                }
            }
        }
        return sInstance;
    }

    public GivingGiftModule init(String giftActivityType) {
        mGiftActivityType = giftActivityType;
        return this;
    }
}
