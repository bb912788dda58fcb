package com.welbelia.utils.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money amounts as text.
 */
public class Helper_BigDecimal {

    /**
     * The amount with two decimals, rounded half up: 12 gives "12.00", 3.456 gives "3.46"; null
     * gives "0.00".
     */
    public static String getDecimalString(BigDecimal decimal) {
        if (decimal == null) {
            decimal = BigDecimal.ZERO;
        }
        return decimal.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String getDecimalString(double value) {
        return getDecimalString(BigDecimal.valueOf(value));
    }
}
