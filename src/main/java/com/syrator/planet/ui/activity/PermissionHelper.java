/*
 * Gates LaunchActivity's launch screen on two runtime permissions. checkPermissions either shows
 * the screen at once or starts a system request. The activity must pass its permission result to
 * handlePermissionResult, which shows the screen when the grants check out and otherwise finishes
 * the launch.
 */
package com.syrator.planet.ui.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Shows the launch screen once storage and phone-state permissions are held, and asks for them
 * first if they are not.
 */
final class PermissionHelper {
    private final static String[] LAUNCH_PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    /**
     * Request code that ties the result back to this request; results carrying any other code are
     * ignored.
     */
    private final static int REQUEST_LAUNCH = 2;

    static void checkPermissions(LaunchActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, LAUNCH_PERMISSIONS)) {
            activity.showLaunchScreen();
        } else {
            ActivityCompat.requestPermissions(activity, LAUNCH_PERMISSIONS, REQUEST_LAUNCH);
        }
    }

    static void handlePermissionResult(LaunchActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_LAUNCH) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.showLaunchScreen();
            } else {
                activity.finishLaunch();
            }
        }
    }
}
