package com.welbelia.MerchantModule.gui;

import android.content.Context;

import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantDetail;
import com.welbelia.MerchantModule.bean.MerchantItem;

/**
 * What the app does for the buttons of a merchant's detail page.
 */
public interface MerchantDetailCallBack {
    void onMapBtnClick(Context context, MerchantDetail merchantDetail);

    void onShare(Context context, MerchantDetail merchantDetail);

    void onStamp(Context context, MerchantDetail merchantDetail);

    void onMenu(Context context, MerchantDetail merchantDetail, String merchantName);

    /**
     * @return whether the new favourite state is kept
     */
    boolean afterFavouriteStateChange(Context context, MerchantDetail detail, boolean favourite);

    boolean checkIsInFavourite(Context context, MerchantItem item);

    void initShellUi(Context context, MerchantClass mc, MerchantDetail detail);
}
