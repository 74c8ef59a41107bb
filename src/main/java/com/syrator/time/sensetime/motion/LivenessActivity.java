package com.syrator.time.sensetime.motion;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sensetime.library.finance.common.app.CameraActivity;
import com.sensetime.library.liveness.liveness.MotionLivenessApi;
import com.sensetime.library.liveness.liveness.OnLivenessListener;
import com.syrator.planet.util.ToastUtils;
import com.syrator.time.R;
import com.syrator.time.sensetime.SenseTimeErrors;
import com.syrator.time.sensetime.motion.detect.DetectType;

/**
 * Motion liveness check: runs the SenseTime motion engine over the motions of
 * DetectType.ACTUAL_DETECT_LIST; a passed check opens LivenessResultActivity (which uploads the
 * captured frame and submits it), a failed one shows the failure and closes.
 */
public class LivenessActivity extends CameraActivity {
    private static final String EXTRA_VIEW_ONLY = "no";

    /**
     * @param isViewOnly passed on to LivenessResultActivity: true checks liveness only, false
     *                   also compares the face with the scanned ID card
     */
    public static void start(Context context, boolean isViewOnly) {
        Intent intent = new Intent(context, LivenessActivity.class);
        intent.putExtra(EXTRA_VIEW_ONLY, isViewOnly);
        context.startActivity(intent);
    }

    private boolean isViewOnly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isViewOnly = getIntent().getBooleanExtra(EXTRA_VIEW_ONLY, false);
        if (!checkPermission(Manifest.permission.CAMERA)) {
            setResult(RESULT_CAMERA_ERROR);
            ToastUtils.show(getString(SenseTimeErrors.getErrorMessage(RESULT_CAMERA_ERROR)));
            finish();
            return;
        }
        MotionLivenessApi.getInstance().start(DetectType.INSTANCE.getDetectIndices(), new OnLivenessListener() {
            @Override
            public void onSuccess() {
                setResult(Activity.RESULT_OK);
                LivenessResultActivity.start(LivenessActivity.this, isViewOnly);
                finish();
            }

            @Override
            public void onError(int errorCode) {
                setResult(errorCode == MotionLivenessApi.ERROR_CANCELED ? Activity.RESULT_CANCELED : RESULT_SCAN_FAILED);
                ToastUtils.show(R.string.motion_verify_fail);
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        if (isFinishing()) {
            MotionLivenessApi.getInstance().cancel();
        }
        super.onPause();
    }
}
