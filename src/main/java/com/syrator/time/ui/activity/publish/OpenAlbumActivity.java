/*
 * Lets the user pick an existing image or video from the device gallery and passes the result on
 * to the publishing screens. onCreate reads the media type from the intent and opens a picker with
 * request code 1 for images or 12 for videos, and onActivityResult matches on those codes. A
 * picked image's path is stored in mediaFile. It is then compressed by compressImage inside a
 * ResultTask and opened in PublishPictureActivity. A picked video goes straight to
 * PreviewVideoActivity. The caller's extras are forwarded at every step, so each receiving screen
 * gets the same arguments.
 */
package com.syrator.time.ui.activity.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.eldabex.base.log.Logger;
import com.eldabex.base.system.BitmapUtils;
import com.eldabex.base.system.KeyboardUtils;
import com.syrator.planet.task.ResultTask;
import com.syrator.planet.task.TaskDispatcher;
import com.syrator.planet.util.BaseHelper;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.time.model.MediaModel;

import java.io.File;

public class OpenAlbumActivity extends BaseActivity
{
    /**
     * Path of the picked image. The compression task replaces it with the compressed copy before
     * onSuccess reads it.
     */
    private File mediaFile;

    public static void start(Context context, int mediaType, Bundle args)
    {
        Intent intent = new Intent(context, OpenAlbumActivity.class);
        // The caller's args are merged in after mediaType, so the later screens receive both
        // through getIntent().getExtras().
        intent.putExtra("mediaType", mediaType);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Defaults to 0 when absent. If the value matches neither the image value nor the video
        // value, no picker is launched.
        int mediaType = getIntent().getIntExtra("mediaType", 0);
        if (mediaType == MediaModel.MediaType.img.getValue()) {
            KeyboardUtils.pickImage(this, mediaFile, false, 0, 0,
                    1);
        }
        else if (mediaType == MediaModel.MediaType.video.getValue()) {
            pickVideo(this, mediaFile, 12);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker closes this screen, whatever the request code.
        if (resultCode == RESULT_CANCELED)
            finish();
        else if (resultCode == RESULT_OK && data != null) {
            // Image result: the file path is resolved from the returned content URI before
            // compression.
            if (requestCode == 1) {
                String path = KeyboardUtils.getPathFromUri(this, data.getData());
                mediaFile = new File(path);

                // compress if neeed
                compressAndPublish();
            }
            else if (requestCode == 12) {
                // Video result: there is no compression. The path goes straight to the preview
                // screen, which also receives this screen's extras, including mediaType.
                String path = KeyboardUtils.getPathFromUri(this, data.getData());
                PreviewVideoActivity.start(this, path, getIntent().getExtras());
                finish();
            }
        }
    }

    /**
     * Opens the gallery filtered to videos. EXTRA_OUTPUT is added only when a file is given. The
     * result comes back to onActivityResult under requestCode.
     */
    public void pickVideo(Activity activity, File outputFile, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        if (outputFile != null)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile));
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        activity.startActivityForResult(intent, requestCode);
    }

    // ==========================
    // * compress and publish
    // ==========================

    private void compressAndPublish()
    {
        // The work runs as a ResultTask. onSuccess is reached only after run() has replaced
        // mediaFile, so the publish screen gets the compressed file, or the original when
        // compressImage fell back to it.
        TaskDispatcher.getInstance().submit(new ResultTask(
                new ResultTask.ResultListener(){

                    @Override
                    public void onSuccess()
                    {
                        if (!TextUtils.isEmpty(mediaFile.getPath())) {
                            PublishPictureActivity.start(OpenAlbumActivity.this,
                                    mediaFile.getPath(), getIntent().getExtras());
                        }
                        finish();
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                    }
                }
        ) {

            @Override
            public void run()
            {
                // The decoded image is bounded to 1280 x 1280. The returned file is written back
                // to the shared field, which onSuccess reads.
                mediaFile = compressImage(OpenAlbumActivity.this, mediaFile, 1280, 1280);

                notifySuccess();
            }
        });
    }

    /**
     * Returns a new JPEG built from sourceFile, or sourceFile itself when decoding or saving
     * fails. The steps are: read the EXIF rotation, decode a downsampled bitmap within limitSizeW
     * x limitSizeH, apply the EXIF rotation, turn a landscape result a further 90 degrees, then
     * save at JPEG quality 90.
     */
    public static File compressImage(Context context, File sourceFile, int limitSizeW, int limitSizeH) {
        File compressedFile = null;
        int rotate = BitmapUtils.getExifRotation(sourceFile.getPath());

        Bitmap resizeBmp = BitmapUtils.decodeSampledBitmapFromFile(sourceFile.getAbsolutePath(), limitSizeW, limitSizeH);
        if(resizeBmp != null) {
            Logger.debug("width: %d, height: %d <<<<<< %d", resizeBmp.getWidth(), resizeBmp.getHeight(), rotate);

            // Applies the EXIF rotation so the pixels are upright as the EXIF tag describes. A
            // value of 0 needs no turn.
            if (rotate > 0)
                resizeBmp = BitmapUtils.rotateBitmap(resizeBmp, rotate);
            Logger.debug("width: %d, height: %d >>>>>>", resizeBmp.getWidth(), resizeBmp.getHeight());

            // landscape images are turned to portrait
            if (resizeBmp.getWidth() > resizeBmp.getHeight())
                resizeBmp = BitmapUtils.rotateByAngle(resizeBmp, 90.0F);

            // A fresh file from the app's image helper. If saving into it fails, the source file
            // is returned instead.
            compressedFile = BaseHelper.createImageFile(context);
            if (BitmapUtils.saveBitmap(resizeBmp, Bitmap.CompressFormat.JPEG, 90, compressedFile))
                return compressedFile;
        }
        return sourceFile;
    }
}
