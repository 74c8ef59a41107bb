/*
 * Wraps one AddressModel in a public field set by the constructor.
 */
package com.syrator.time.event;

import com.syrator.time.model.AddressModel;

public class AddressHolder {

    public AddressModel address;

    public AddressHolder(AddressModel address) {
        this.address = address;
    }
}
