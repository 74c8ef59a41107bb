/*
 * Holds the shared UTF-8 Charset, looked up once at class load.
 */
package com.eldabex.base.util.encoding;

import java.nio.charset.Charset;

public class Encodings {
    public static final Charset CHARSET = Charset.forName("UTF-8");
}
