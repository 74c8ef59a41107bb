package com.syrator.time.ui.activity.publish;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Runtime permission flow for RecordVideoActivity: camera, microphone and storage must all be
 * granted before recording starts; any denial closes the screen through finishActivity().
 */
final class RecordVideoPermissions {

  private static final int REQUEST_RECORD = 7;

  private static final String[] recordPermissions = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private RecordVideoPermissions() {
  }

  static void checkAndRequest(RecordVideoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, recordPermissions)) {
      target.startRecording();
    } else {
      // The result comes back to onRequestResult under REQUEST_RECORD.
      ActivityCompat.requestPermissions(target, recordPermissions, REQUEST_RECORD);
    }
  }

  static void onRequestResult(RecordVideoActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_RECORD:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startRecording();
      } else {
        target.finishActivity();
      }
      break;
      default:
      break;
    }
  }
}
