/*
 * Generic contract exposing an item list and a getNext string.
 */
package com.syrator.time.model;

import com.syrator.planet.base.http.model.BaseObject;

import java.util.List;

public interface IDataList<T> extends BaseObject {
    List<T> getList();
    String getNext();
}
