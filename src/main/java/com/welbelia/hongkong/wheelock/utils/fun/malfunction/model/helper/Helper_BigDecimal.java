package com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.helper;

import java.math.BigDecimal;

/**
 * The hongkong utilities' name for the shared amount formatter: it is utils.helper.Helper_BigDecimal.
 */
public class Helper_BigDecimal {
    public static String getDecimalString(BigDecimal decimal) {
        return com.welbelia.utils.helper.Helper_BigDecimal.getDecimalString(decimal);
    }

    public static String getDecimalString(double value) {
        return com.welbelia.utils.helper.Helper_BigDecimal.getDecimalString(value);
    }
}
