package com.eldabex.base.codec;

import com.eldabex.base.util.encoding.Encodings;

import java.nio.charset.Charset;

public class Utf8Encoder {

    /**
     * Zakoduje zadany retezec v zadane znakove sade.
     *
     * @param s
     *            Retezec k zakodovani.
     * @return Vysledek, nebo null pro null retezec.
     */
    private static byte[] encode(String s, Charset charset) {
        if (s == null) {
            return null;
        } else {
            return s.getBytes(charset);
        }
    }

    /**
     * Zakoduje zadany retezec ve vychozi znakove sade.
     *
     * @param s
     *            Retezec k zakodovani.
     * @return Vysledek.
     */
    public static byte[] encodeUtf8(String s) {
        return encode(s, Encodings.CHARSET);
    }
}
