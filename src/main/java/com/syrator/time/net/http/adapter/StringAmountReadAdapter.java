/*
 * Variant of the string amount adapter whose reading yields whole units instead of two decimals;
 * writing is inherited unchanged.
 */
package com.syrator.time.net.http.adapter;

import com.eldabex.base.system.StringUtils;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.math.BigDecimal;

public class StringAmountReadAdapter extends StringAmountAdapter {

    @Override
    public Object read(JsonReader in) throws IOException {
        return readString(in);
    }

    @Override
    public String readString(JsonReader in) throws IOException {
        String value = in.nextString();
        if (!StringUtils.isEmpty(value)) {
            try {
                BigDecimal bigDecimal = new BigDecimal(value);
                bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                BigDecimal hundred = new BigDecimal("100");
                bigDecimal = bigDecimal.divide(hundred, BigDecimal.ROUND_HALF_UP);
                // Example: "1250" becomes 1250.00, then 12.50, then rounds half up to "13"; "1249"
                // ends as "12".
                bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
                value = bigDecimal.toString();
            } catch (Exception e) {
                // not a number: the text is kept as received
            }
        }
        return value;
    }
}
