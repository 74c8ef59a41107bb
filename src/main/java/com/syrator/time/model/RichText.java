/*
 * Holds a colour plus the two fields t and c, parsed from JSON.
 */
package com.syrator.time.model;

import com.eldabex.base.http.model.HttpModel;

public class RichText implements HttpModel {
    public String color;
    public String t;
    public String c;

}
