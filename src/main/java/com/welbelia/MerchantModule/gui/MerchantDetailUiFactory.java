package com.welbelia.MerchantModule.gui;

/**
 * A merchant's detail page: its layout, the colour of the description (null: the layout's) and
 * the app's answers to its buttons.
 */
public interface MerchantDetailUiFactory {
    MerchantDetailCallBack createCallBack();

    String getDescColorString();

    int createContentLayoutId();
}
