/*
 * Holds a tag's id, title and icon; the constructor sets id and title and leaves icon null.
 */
package com.syrator.planet.model;

import com.syrator.planet.base.http.model.BaseObject;

public class AlbumTag implements BaseObject {
    public int id;
    public String title;
    public String icon;// h5 需要的图标

    public AlbumTag(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
