package com.syrator.time.ui.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.eldabex.base.system.KeyboardUtils;
import com.syrator.planet.task.ResultTask;
import com.syrator.planet.task.TaskDispatcher;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.util.BaseHelper;

import java.io.File;

import permissions.dispatcher.PermissionUtils;

/**
 * Takes a photo with the system camera screen, then compresses it like an album pick and opens the
 * picture editor for it. The caller's extras (receiver, message type, question) travel on to the
 * editor unchanged.
 */
public class TakePictureActivity extends BaseActivity
{
    private static final int REQUEST_CAPTURE = 2;
    private static final int REQUEST_PERMISSIONS = 9;
    private static final String[] capturePermissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * The Bundle key under which the output path survives the activity being recreated while the
     * camera screen is in front.
     */
    private final String fileKeyName = "fileKey";
    private File imageFile;

    public static void start(Context context, Bundle extras)
    {
        Intent intent = new Intent(context, TakePictureActivity.class);
        if (extras != null)
            intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            String key = savedInstanceState.getString(fileKeyName, "");
            if (!TextUtils.isEmpty(key))
                imageFile = new File(key);
            // The camera screen is already open (or answered); it is not started a second time.
            return;
        }

        if (PermissionUtils.hasSelfPermissions(this, capturePermissions)) {
            startCapture();
        } else {
            ActivityCompat.requestPermissions(this, capturePermissions, REQUEST_PERMISSIONS);
        }
    }

    private void startCapture()
    {
        imageFile = BaseHelper.createImageFile(this);
        KeyboardUtils.takePhoto(this, imageFile, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_CANCELED) {
            finish();
        } else if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK) {
            if (imageFile == null || !imageFile.exists()) {
                finish();
                return;
            }
            compressAndPublish();
        }
    }

    /**
     * Compression runs off the main thread; the editor opens with the compressed file, or with
     * the original one if compressing failed.
     */
    private void compressAndPublish()
    {
        TaskDispatcher.getInstance().submit(new ResultTask(
                new ResultTask.ResultListener() {

                    @Override
                    public void onSuccess()
                    {
                        if (!TextUtils.isEmpty(imageFile.getPath())) {
                            PublishPictureActivity.start(TakePictureActivity.this,
                                    imageFile.getPath(), getIntent().getExtras());
                        }
                        finish();
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        finish();
                    }
                }
        ) {

            @Override
            public void run()
            {
                imageFile = OpenAlbumActivity.compressImage(TakePictureActivity.this, imageFile, 1280, 1280);
                notifySuccess();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        if (imageFile != null)
            outState.putString(fileKeyName, imageFile.getAbsolutePath());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                startCapture();
            } else {
                showPermissionError();
                finish();
            }
        }
    }
}
