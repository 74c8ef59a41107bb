/*
 * Carries one int; the constructor argument replaces the -1 initializer.
 */
package com.syrator.time.event;

public class IntHolder {

    public int value = -1;

    public IntHolder(int value) {
        this.value = value;
    }
}
