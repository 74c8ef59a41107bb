/*
 * Holds an int id and an int c, both set by the constructor.
 */
package com.syrator.planet.model;

import com.syrator.planet.base.http.model.BaseObject;

public class LiveGift implements BaseObject {
    public int id;
    public int c;

    public LiveGift(int id, int c) {
        this.id = id;
        this.c = c;
    }
}
