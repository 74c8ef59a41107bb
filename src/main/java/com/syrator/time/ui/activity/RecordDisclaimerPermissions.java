/*
 * Runs a two-step permission gate for RecordDisclaimerActivity. It checks camera and audio first,
 * then the draw-over-other-apps permission, and calls retryStart only when both pass. A step that
 * is already granted moves straight on. Otherwise it asks the system, with request code 4 for the
 * runtime prompt and 5 for the overlay settings screen.
 */
package com.syrator.time.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class RecordDisclaimerPermissions {

  private static final String[] mediaPermissions = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
  private static final String[] overlayPermissions = {"android.permission.SYSTEM_ALERT_WINDOW"};

  static void checkMediaPermissions(RecordDisclaimerActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, mediaPermissions)) {
      target.checkOverlayPermission();
    } else {
      ActivityCompat.requestPermissions(target, mediaPermissions, 4);
    }
  }

  static void checkOverlayPermission(RecordDisclaimerActivity target) {
    // Either the runtime-style check or Settings.canDrawOverlays is enough to continue.
    if (PermissionUtils.hasSelfPermissions(target, overlayPermissions) || Settings.canDrawOverlays(target)) {
      target.retryStart();
    } else {
      target.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + target.getPackageName())), 5);
    }
  }

  static void handleMediaPermissionResult(RecordDisclaimerActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case 4:
      // The overlay step runs only if every requested permission was granted; a denial leaves the
      // flow stopped here.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.checkOverlayPermission();
      }
      break;
      default:
      break;
    }
  }
}
