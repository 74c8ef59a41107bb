/*
 * Carries a single int count in a public field set by the constructor.
 */
package com.syrator.time.event;

public class CountHolder {

    public int count;

    public CountHolder(int count) {
        this.count = count;
    }
}
