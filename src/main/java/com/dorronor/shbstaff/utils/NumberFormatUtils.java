/*
 * Formats amounts for display with a fixed two-decimal pattern; a new DecimalFormat is made on
 * each call, so calls share no state.
 */
package com.dorronor.shbstaff.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberFormatUtils {
    /**
     * Two decimals, rounded half up: 3 gives "3.00", 0.125 gives "0.13".
     */
    public static String format(double value) {
        DecimalFormat format = new DecimalFormat("0.00");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }
}
