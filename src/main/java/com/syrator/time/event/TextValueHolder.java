/*
 * Carries one public text field, which starts null because there is no constructor.
 */
package com.syrator.time.event;

public class TextValueHolder {
    public String text;
}
