/*
 * Records a disclaimer video through a floating overlay. onCreate picks the output file, either
 * new or restored from saved state, and hands media permission checks to
 * RecordDisclaimerPermissions. If overlay drawing is allowed, or the user confirms the prompt
 * shown when it is not, startFloatingView starts recording into that file and binds
 * FloatingViewService, whose binder shows the overlay after a short delay. Request code 10
 * re-checks the overlay permission, and request code 3 either opens PreviewDisclaimerActivity with
 * the file path or closes the screen. onDestroy hides the overlay and unbinds the service if it
 * was bound.
 */
package com.syrator.time.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.eldabex.base.log.Logger;
import com.eldabex.base.system.KeyboardUtils;
import com.eldabex.base.ui.widget.dialog.DialogHelper;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.util.BaseHelper;
import com.syrator.time.R;
import com.syrator.time.service.FloatingViewService;

import java.io.File;

public class RecordDisclaimerActivity extends BaseActivity {


    /**
     * Binder received in onServiceConnected; it is null before connection and after onDestroy,
     * which the delayed show checks.
     */
    private FloatingViewService.FloatingViewBinder floatingViewService;
    /**
     * Set right after binding without waiting for onServiceConnected, so onDestroy unbinds even if
     * the connection never completed.
     */
    private boolean serviceBound;

    /**
     * Recording target whose path is saved under fileKeyName, so recreation reuses it instead of
     * creating another; it stays null if the saved path was empty.
     */
    private File disclaimerFile;
    private final String fileKeyName = "fileKey";

    public static void start(Context context) {
        context.startActivity(new Intent(context, RecordDisclaimerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh start creates the file; a recreated activity only restores the earlier path.
        if (null != savedInstanceState) {
            String fileKey = savedInstanceState.getString(fileKeyName, "");
            if (!TextUtils.isEmpty(fileKey)) {
                disclaimerFile = new File(fileKey);
            }
        } else {
            disclaimerFile = BaseHelper.createRecordFile(this);
        }

        RecordDisclaimerPermissions.checkMediaPermissions(this);
    }

    /**
     * On API 23 and later without the overlay permission, this opens the system overlay settings
     * for this package with request code 10, and shows the explanation dialog if that launch
     * throws. Below API 23 the check is left to RecordDisclaimerPermissions.
     */
    protected void checkOverlayPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Logger.log("startActivityForResult 去获取");
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 10);
                } catch (Exception e) {
                    showDisclaimerDialog();
                }
            } else {
                startFloatingView();
            }
        } else {
            RecordDisclaimerPermissions.checkOverlayPermission(this);
        }
    }

    void retryStart() {
        startFloatingView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored here; the permission itself is read again after returning from
        // settings.
        if ((requestCode == 10)) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    showDisclaimerDialog();
                } else {
                    startFloatingView();
                }
            }

        }

        // 3 matches the last argument passed to KeyboardUtils.startRecord; an OK result moves to
        // preview with the recorded file, a cancel closes this screen, and other codes are
        // ignored.
        if(requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                PreviewDisclaimerActivity.start(this, disclaimerFile.getAbsolutePath());
                finish();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                finish();
            }
        }
    }

    private void startFloatingView() {
        KeyboardUtils.startRecord(this, disclaimerFile, 1, 30, 3);
        FloatingViewService.bind(this, serviceConnection);
        serviceBound = true;
    }

    /**
     * 没有申请悬浮窗权限时，弹框提示
     */
    private void showDisclaimerDialog() {
        Dialog dialog = DialogHelper.showResDialogFull(this,
                R.string.disclaimer_dialog_title,
                R.string.disclaimer_content,
                R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                },
                R.string.confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startFloatingView();
                    }
                });

        // Outside touches cannot dismiss the dialog, so it ends only through a button or the key
        // listener; confirm starts recording even without the overlay permission.
        dialog.setCanceledOnTouchOutside(false);
        //监听返回
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Key code 4 closes both the dialog and the activity; returning false leaves the
                // event unconsumed.
                if (keyCode == 4) {
                    dialog.dismiss();
                    finish();
                }
                return false;
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission outcomes are routed to RecordDisclaimerPermissions with this activity.
        RecordDisclaimerPermissions.handleMediaPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (null != disclaimerFile) {
            outState.putString(fileKeyName, disclaimerFile.getAbsolutePath());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The overlay is hidden while the binder is still held, then unbound; clearing the field
        // also stops a pending delayed show.
        if (floatingViewService != null) {
            floatingViewService.hide(this);
            floatingViewService = null;
        }
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.log("onServiceConnected.");
            floatingViewService = (FloatingViewService.FloatingViewBinder) service;
            // show runs 300 ms later on this thread's looper, and the null check skips it if
            // onDestroy cleared the binder in the meantime.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (floatingViewService != null) floatingViewService.show(RecordDisclaimerActivity.this);
                }
            }, 300);
        }

        // Left empty, so a dropped connection keeps the old binder and serviceBound unchanged.
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


}
