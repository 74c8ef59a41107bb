/*
 * Wraps one FleaOrderModel in a public field set by the constructor.
 */
package com.syrator.time.event;

import com.syrator.time.model.FleaOrderModel;

public class FleaOrderHolder {

    public FleaOrderModel fleaOrder;

    public FleaOrderHolder(FleaOrderModel fleaOrder) {
        this.fleaOrder = fleaOrder;
    }
}
