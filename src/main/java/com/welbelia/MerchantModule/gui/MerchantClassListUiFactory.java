package com.welbelia.MerchantModule.gui;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.welbelia.MerchantModule.bean.MerchantClass;

/**
 * The merchant list page: its layout (class tabs and the list) and, when not null, the adapter of
 * its class tabs.
 */
public interface MerchantClassListUiFactory {
    ArrayAdapter<MerchantClass> CreateListAdapter(Context context);

    int createContentLayoutId();
}
