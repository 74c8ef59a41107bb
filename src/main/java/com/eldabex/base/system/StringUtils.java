/*
 * Treats both null and the zero-length string as empty; a string of blanks is not.
 */
package com.eldabex.base.system;

public class StringUtils {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
