package com.welbelia.MerchantModule.gui;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.welbelia.MerchantModule.bean.MerchantItem;

/**
 * The rows of a merchant list; createContentLayoutId null keeps the module's own layout.
 */
public interface MerchantItemListUiFactory {
    ArrayAdapter<MerchantItem> CreateListAdapter(Context context);

    Integer createContentLayoutId();
}
