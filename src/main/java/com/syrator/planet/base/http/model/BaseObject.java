/*
 * Marker type for HTTP models; it adds nothing beyond HttpModel.
 */
package com.syrator.planet.base.http.model;

import com.eldabex.base.http.model.HttpModel;

public interface BaseObject extends HttpModel {
}
