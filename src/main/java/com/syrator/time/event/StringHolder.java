/*
 * Carries one string value in a public field set by the constructor.
 */
package com.syrator.time.event;

public class StringHolder {

    public String value;

    public StringHolder(String value) {
        this.value = value;
    }
}
