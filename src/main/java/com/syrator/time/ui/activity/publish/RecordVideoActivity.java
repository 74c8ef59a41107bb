/*
 * Records a new video with the device camera and passes it to the preview screen. onCreate
 * restores the output path after recreation and hands permission checks to RecordVideoPermissions,
 * whose results return through onRequestPermissionsResult. startRecording creates the output file
 * and starts capture under request code 3 with a duration limit from ServerConfig.
 * onActivityResult then opens PreviewVideoActivity with the recorded file. The output path is kept
 * across recreation through onSaveInstanceState.
 */
package com.syrator.time.ui.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.eldabex.base.system.KeyboardUtils;
import com.syrator.planet.config.ServerConfig;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.util.BaseHelper;
import com.syrator.planet.ui.activity.BaseActivity;

import java.io.File;

public class RecordVideoActivity extends BaseActivity
{
    /**
     * Bundle key for videoFile's absolute path.
     */
    private final String fileKeyName = "fileKey";
    /**
     * Created before capture starts and saved in the instance state, so the path survives this
     * activity being recreated while the camera is in front.
     */
    private File videoFile;

    public static void start(Context context, Bundle extras)
    {
        Intent intent = new Intent(context, RecordVideoActivity.class);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // The "" default means nothing was saved. videoFile then stays null until
            // startRecording runs.
            String key = savedInstanceState.getString(fileKeyName, "");
            if (!TextUtils.isEmpty(key))
                videoFile = new File(key);
        }

        RecordVideoPermissions.checkAndRequest(this);
    }

    protected void startRecording()
    {
        videoFile = BaseHelper.createVideoFile(this);

        int maxDuration;
        // Users flagged is_star get the star limit and everyone else the user limit. Both come
        // from ServerConfig.
        if (UserManager.getInstance().getUser().is_star)
            maxDuration = ServerConfig.getInstance().getStarVideoMaxDuration();
        else
            maxDuration = ServerConfig.getInstance().getUserVideoMaxDuration();

        // Request code 3 must match the check in onActivityResult.
        KeyboardUtils.startVideoCapture(this, videoFile, 1, maxDuration,
                3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled capture closes the screen, whatever the request code.
        if (resultCode == RESULT_CANCELED)
            finish();
        else if (requestCode == 3
                && resultCode == RESULT_OK) {

            // A null file means no recording target is known. Nothing is previewed and the screen
            // just closes.
            if (videoFile != null) {
                // preview recorded video
                PreviewVideoActivity.start(this, videoFile.getAbsolutePath(), getIntent().getExtras());
            }
            finish();
        }
    }

    // =====================================
    // * instance save
    // =====================================

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Only a non-null file is saved, which matches the empty-string check on restore.
        if (videoFile != null)
            outState.putString(fileKeyName, videoFile.getAbsolutePath());
        super.onSaveInstanceState(outState);
    }

    // =====================================
    // * permission operation
    // =====================================

    void finishActivity()
    {
        // Shows the base class's permission error first, then closes the screen.
        super.showPermissionError();
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded so the permission helper can continue or give up on this request
        // code.
        RecordVideoPermissions.onRequestResult(this, requestCode, grantResults);
    }
}
