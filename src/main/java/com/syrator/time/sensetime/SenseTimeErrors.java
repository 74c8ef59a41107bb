package com.syrator.time.sensetime;

import com.sensetime.library.finance.common.app.CameraActivity;
import com.syrator.time.R;

/**
 * The message (string resource) for an activity result of the SenseTime scan screens.
 */
public class SenseTimeErrors {

    private SenseTimeErrors() {
    }

    public static int getErrorMessage(int errorCode) {
        switch (errorCode) {
            case CameraActivity.RESULT_CAMERA_ERROR:
                return R.string.permission_error_unable_to_use_feature;
            case CameraActivity.RESULT_NETWORK_ERROR:
                return R.string.network_error;
            default:
                return R.string.scan_idcard_fail_hint;
        }
    }
}
