package com.sensetime.library.finance.common.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.sensetime.library.finance.common.type.ResultCode;
import com.sensetime.library.finance.common.type.Size;

/**
 * Stand-in for the SenseTime finance SDK's camera screen (not served here). There is no camera
 * behind it: once initCameraView has run and while the screen is resumed (when a camera's preview
 * runs), getPreviewData hands out a blank NV21 frame of the preview size, so a scan loop runs and
 * the (stand-in) engine can report its failure.
 */
public class CameraActivity extends Activity {

    /** Activity result for a missing camera permission or a camera that cannot be opened. */
    public static final int RESULT_CAMERA_ERROR = 2;
    /** Activity result for a missing or invalid license. */
    public static final int RESULT_LICENSE_ERROR = 3;
    /** Activity result for a missing or invalid model. */
    public static final int RESULT_MODEL_ERROR = 4;
    /** Activity result for a scan the engine could not complete. */
    public static final int RESULT_SCAN_FAILED = 5;
    /** Activity result for a failed online check. */
    public static final int RESULT_NETWORK_ERROR = 6;

    private static final Size DEFAULT_PREVIEW_SIZE = new Size(1280, 720);

    private Size previewSize;
    private byte[] previewFrame;
    private volatile boolean previewing;

    /** True when every permission is granted. */
    protected boolean checkPermission(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Prepares the preview shown in the view with this id.
     *
     * @param previewSize the wanted preview size, or null for the default (1280x720)
     * @param screenSize  the screen size, used to fit the preview
     */
    protected void initCameraView(int previewViewId, boolean frontCamera, Size previewSize, Size screenSize) {
        this.previewSize = previewSize != null ? previewSize : DEFAULT_PREVIEW_SIZE;
        this.previewFrame = new byte[this.previewSize.getWidth() * this.previewSize.getHeight() * 3 / 2];
    }

    @Override
    protected void onResume() {
        super.onResume();
        previewing = true;
    }

    @Override
    protected void onPause() {
        previewing = false;
        super.onPause();
    }

    /** The latest preview frame (NV21), or null before initCameraView or while not resumed. */
    protected byte[] getPreviewData() {
        return previewing ? previewFrame : null;
    }

    protected Size getPreviewSize() {
        return previewSize != null ? previewSize : DEFAULT_PREVIEW_SIZE;
    }

    /** Rotation of the camera image relative to the screen, in degrees. */
    protected int getCameraOrientation() {
        return 90;
    }

    /**
     * The activity result that reports this engine outcome to the caller.
     */
    protected int convertResultCode(ResultCode resultCode) {
        if (resultCode == null) {
            return RESULT_CANCELED;
        }
        switch (resultCode) {
            case OK:
                return RESULT_OK;
            case CANCELED:
                return RESULT_CANCELED;
            case CAMERA_ERROR:
                return RESULT_CAMERA_ERROR;
            case LICENSE_FILE_NOT_FOUND:
            case LICENSE_INVALID:
                return RESULT_LICENSE_ERROR;
            case MODEL_FILE_NOT_FOUND:
            case MODEL_INVALID:
                return RESULT_MODEL_ERROR;
            case NETWORK_ERROR:
                return RESULT_NETWORK_ERROR;
            default:
                return RESULT_SCAN_FAILED;
        }
    }
}
