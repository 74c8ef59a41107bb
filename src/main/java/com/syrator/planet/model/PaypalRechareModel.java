/*
 * Holds a PayPal order id and a record id. toString prints both inside quotes and shows a null
 * value as null.
 */
package com.syrator.planet.model;

import com.eldabex.base.http.model.HttpModel;

public class PaypalRechareModel implements HttpModel {
    public String mPaypalOrderId;
    public String id;

    @Override
    public String toString() {
        return "PaypalRechareModel{" +
                "mPaypalOrderId='" + mPaypalOrderId + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
