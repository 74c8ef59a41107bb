/*
 * Requests camera, audio and external-storage read access for UnverifiedActivity under request
 * code 6, and shows the status text once all three are granted.
 */
package com.syrator.time.ui.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class UnverifiedPermissions {

  private static final String[] recordPermissions = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE"};

  static void checkRecordPermissions(UnverifiedActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, recordPermissions)) {
      target.showStatusText();
    } else {
      ActivityCompat.requestPermissions(target, recordPermissions, 6);
    }
  }

  static void handlePermissionResult(UnverifiedActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case 6:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showStatusText();
      } else {
        // If any of the three is denied, the activity closes through exit.
        target.exit();
      }
      break;
      default:
      break;
    }
  }
}
