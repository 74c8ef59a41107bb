/*
 * Response whose data is the Album returned after an edit.
 */
package com.syrator.planet.net.http.response;

import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.model.Album;

public class AlbumEditResponse extends BaseResponse {
    public Album data;
}
