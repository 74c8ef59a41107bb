/*
 * Formats a BigDecimal with grouping separators and exactly two decimals, so 1234567.5 becomes
 * "1,234,567.50".
 */
package com.syrator.time.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DecimalFormatUtils {

    public static String formatMoney(BigDecimal money) {
        DecimalFormat decimalFormat = new DecimalFormat("###,###,##0.00");
        return decimalFormat.format(money);
    }
}
