package com.welbelia.utils.helper;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.utils.R;

/**
 * A flat's address for display, built from its building, floor and unit ("Tower 1, 12/F, Flat A").
 * Parts that are empty or "N/A" (the server's default) are left out.
 */
public class Helper_Address {

    public static String getAddressFormatString(Context context, String building, String floor, String unit) {
        StringBuilder sb = new StringBuilder();
        append(sb, context, R.string.util_address_building, building);
        append(sb, context, R.string.util_address_floor, floor);
        append(sb, context, R.string.util_address_unit, unit);
        return sb.toString();
    }

    private static void append(StringBuilder sb, Context context, int formatResId, String part) {
        if (TextUtils.isEmpty(part) || "N/A".equalsIgnoreCase(part.trim())) {
            return;
        }
        if (sb.length() > 0) {
            sb.append(context.getString(R.string.util_address_separator));
        }
        sb.append(context.getString(formatResId, part.trim()));
    }
}
