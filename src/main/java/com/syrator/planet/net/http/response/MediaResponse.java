/*
 * Media answer with data for the media and error_data for the view error model.
 */
package com.syrator.planet.net.http.response;

import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.model.MediaModel;
import com.syrator.time.model.MediaViewErrorModel;

public class MediaResponse extends BaseResponse {

    public MediaModel          data;
    public MediaViewErrorModel error_data;
}
