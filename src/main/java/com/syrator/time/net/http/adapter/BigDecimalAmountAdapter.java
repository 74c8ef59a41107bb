/*
 * Gson adapter for money amounts that travel as whole hundredths and are held as BigDecimal units
 * with two decimals. Writing scales by 100 and rounds to an integer string; reading parses the
 * string and scales back down.
 */
package com.syrator.time.net.http.adapter;

import com.eldabex.base.system.StringUtils;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

public class BigDecimalAmountAdapter extends TypeAdapter<Object> {
    private static final BigDecimal HUNDRED = new BigDecimal("100");

    @Override
    public Object read(JsonReader in) throws IOException {
        return readBigDecimal(in);
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        writeBigDecimal(out, (BigDecimal) value);
    }

    public void writeBigDecimal(JsonWriter out, BigDecimal value) throws IOException {
        if (value != null) {
            try {
                // Example: 12.345 becomes 1234.500, rounds half up to 1235 and is written as the
                // string "1235"; a null value writes nothing.
                out.value(value.multiply(HUNDRED).setScale(0, BigDecimal.ROUND_HALF_UP).toString());
            } catch (IOException e) {
                e.printStackTrace();
                out.value(value);
            }
        }
    }

    public BigDecimal readBigDecimal(JsonReader in) throws IOException {
        BigDecimal bigDecimal = null;
        String value = in.nextString();
        if (!StringUtils.isEmpty(value)) {
            try {
                bigDecimal = new BigDecimal(value);
                // Example: "1234" becomes 1234.00, and dividing keeps that scale of 2, giving
                // 12.34; "12.345" rounds to 12.35 and then to 0.12.
                bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                bigDecimal = bigDecimal.divide(HUNDRED, BigDecimal.ROUND_HALF_UP);
                bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            } catch (Exception e) {
                // not a number: the result stays null
            }
        }
        return bigDecimal;
    }
}
