package com.welvitor.zsmart.datamall.app.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Groups the thousands of an amount: "1234567.5" gives "1,234,567.5".
 */
public class NumberThousandFormat {

    /**
     * Text that is not a number comes back unchanged.
     */
    public static String number2Thousand(String number) {
        try {
            // A null argument throws here and is caught below, so null comes back as null.
            BigDecimal value = new BigDecimal(number.trim());
            DecimalFormat format = new DecimalFormat("#,##0");
            // The input's decimals are kept: "1000.50" has scale 2 and gives "1,000.50". A
            // negative scale, as from "1E+3", counts as 0.
            format.setMinimumFractionDigits(Math.max(value.scale(), 0));
            return format.format(value);
        } catch (RuntimeException e) {
            return number;
        }
    }
}
