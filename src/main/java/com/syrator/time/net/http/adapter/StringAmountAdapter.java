/*
 * Gson adapter for amounts kept as strings of units while the wire carries whole hundredths.
 * Writing turns "12.34" into "1234", and reading turns "1234" back into "12.34". Text that is not
 * a number passes through unchanged both ways.
 */
package com.syrator.time.net.http.adapter;

import com.eldabex.base.system.StringUtils;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

public class StringAmountAdapter extends TypeAdapter<Object> {
    private static final BigDecimal HUNDRED = new BigDecimal("100");

    @Override
    public Object read(JsonReader in) throws IOException {
        return readString(in);
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        writeString(out, (String) value);
    }

    public void writeString(JsonWriter out, String value) throws IOException {
        if (!StringUtils.isEmpty(value)) {
            try {
                BigDecimal bigDecimal = new BigDecimal(value);
                bigDecimal = bigDecimal.multiply(HUNDRED);
                bigDecimal = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
                out.value(bigDecimal.toString());
            } catch (IOException | NumberFormatException e) {
                e.printStackTrace();
                out.value(value);
            }
        } else {
            // An empty or null value is written as is; Gson's JsonWriter writes a null string as
            // JSON null.
            out.value(value);
        }
    }

    public String readString(JsonReader in) throws IOException {
        String value = in.nextString();
        if (!StringUtils.isEmpty(value)) {
            try {
                BigDecimal bigDecimal = new BigDecimal(value);
                bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                // Dividing keeps scale 2 from the step before, so "5" gives 5.00 and then 0.05.
                bigDecimal = bigDecimal.divide(HUNDRED, BigDecimal.ROUND_HALF_UP);
                bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                value = bigDecimal.toString();
            } catch (Exception e) {
                // not a number: the text is kept as received
            }
        }
        return value;
    }
}
