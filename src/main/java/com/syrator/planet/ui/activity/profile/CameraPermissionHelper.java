/*
 * Opens the avatar picker only once the camera permission is held. requestPermission opens the
 * picker at once when the permission is already granted; otherwise it asks the system. The
 * activity passes the system's answer to onRequestPermissionsResult, which opens the picker on a
 * grant or shows an error on a denial.
 */
package com.syrator.planet.ui.activity.profile;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CameraPermissionHelper {
    /**
     * A one-element array, because both the permission check and the request take an array of
     * permissions.
     */
    private final static String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    static void requestPermission(AccountInfomationActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
            activity.showAvatarPicker();
        } else {
            // Request code 1 must match the case in onRequestPermissionsResult. Results with any other
            // code are ignored.
            ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, 1);
        }
    }

    static void onRequestPermissionsResult(AccountInfomationActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.showAvatarPicker();
                } else {
                    activity.showPermissionError();
                }
                break;
            }
        }
    }

}
