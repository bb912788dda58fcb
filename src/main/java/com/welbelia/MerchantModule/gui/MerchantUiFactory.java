/*
 * Implemented by the app and asked by the merchant pages for one factory per page; every call gets
 * a Context and the module's MerchantConfiguration, and the detail call also gets the merchant
 * class.
 */
package com.welbelia.MerchantModule.gui;

import android.content.Context;

import com.welbelia.MerchantModule.bean.MerchantClass;

/**
 * The app's look of the merchant pages: one factory per page.
 */
public interface MerchantUiFactory {
    MerchantClassListUiFactory CreateNecessityClassListUIfactory(Context context, MerchantConfiguration configuration);

    MerchantItemListUiFactory CreateNecessityItemListUIfactory(Context context, MerchantConfiguration configuration);

    MerchantDetailUiFactory CreateNecessityDetailUIfactory(Context context, MerchantConfiguration configuration, MerchantClass mc);
}
