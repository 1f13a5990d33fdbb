package com.galtabex.vip.util;

import java.text.DecimalFormat;

public class PriceFormatUtil {

    /** Up to two decimals, none when whole: 1980 → "1980", 9.9 → "9.9". */
    public static String format(float price) {
        // Follows the default locale: where the comma is the decimal mark, 9.9 prints "9,9".
        return new DecimalFormat("0.##").format(price);
    }
}
