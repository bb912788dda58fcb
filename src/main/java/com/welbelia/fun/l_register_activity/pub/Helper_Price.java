package com.welbelia.fun.l_register_activity.pub;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Prices as the event pages show them: "$1,234.50", and "$0.00" for nothing.
 */
public class Helper_Price {

    public static String getPriceString2show(double price) {
        DecimalFormat format = new DecimalFormat("#,##0.00");
        return "$" + format.format(BigDecimal.valueOf(price));
    }
}
