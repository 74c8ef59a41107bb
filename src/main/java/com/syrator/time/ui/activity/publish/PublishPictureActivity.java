/*
 * Shows a chosen or captured picture under the base class's overlay and publishes or saves it.
 * isInitRequired loads the image from the intent's path into the image view. doPublish runs a
 * background task that draws the overlay onto the full-resolution image and writes the combined
 * JPEG to coverFile. It then calls sendPublishRequest on both success and failure.
 * createRequestModel uploads coverFile when it exists, otherwise the original picture, along with
 * the original's pixel size. save copies the original picture into a folder under DCIM.
 */
package com.syrator.time.ui.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.eldabex.base.log.Logger;
import com.eldabex.base.system.BitmapUtils;
import com.eldabex.base.system.FileUtils;
import com.eldabex.base.system.StorageUtils;
import com.syrator.planet.config.AppConfig;
import com.syrator.planet.task.ResultTask;
import com.syrator.planet.task.TaskDispatcher;
import com.syrator.planet.task.TaskExecutor;
import com.syrator.planet.util.BaseHelper;
import com.syrator.planet.util.ToastUtils;
import com.syrator.time.R;
import com.syrator.time.model.request.PublishRequestModel;

import java.io.File;

public class PublishPictureActivity extends BasePublishActivity
{
    /**
     * Bound by PublishPictureActivity_ViewBinding. Its image matrix is used by doPublish to map
     * the overlay onto the bitmap.
     */
    @BindView(R.id.imageView)
    ImageView mImageView;

    private String picturePath;
    /**
     * Set by the publish task. When it is null or its file is missing, the plain picture is
     * uploaded instead.
     */
    private File coverFile;

    public static void start(Context context, String filePath, Bundle extra)
    {
        Intent intent = new Intent(context, PublishPictureActivity.class);
        intent.putExtra("pictureFilePath", filePath);
        intent.putExtras(extra);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_publish_picture;
    }

    @Override
    protected boolean isInitRequired()
    {
        // An empty or absent path finishes the screen and returns false.
        picturePath = getIntent().getStringExtra("pictureFilePath");
        Logger.debug("picture file path: " + picturePath);
        if (!TextUtils.isEmpty(picturePath)) {
            // show image in preview view
            Bitmap bmp;
            // read image from file
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inMutable = true;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            try {
                // The first attempt decodes at the default config. decodeFile returns null for an
                // unreadable file, which leaves the view empty.
                bmp = BitmapFactory.decodeFile(picturePath);
            }
            catch (OutOfMemoryError e){
                bmp = BitmapFactory.decodeFile(picturePath, opts);
            }
            mImageView.setImageBitmap(bmp);
            return true;
        }
        else
            finish();
        return false;
    }

    @Override
    protected int computeLayoutHeight()
    {
        return mImageView.getHeight();
    }

    @Override
    protected void doPublish()
    {
        showLoadingDialog();

        TaskDispatcher.getInstance().submit(new ResultTask(new ResultTask.ResultListener(){
            @Override
            public void onSuccess()
            {
                dismissLoadingDialog();
                sendPublishRequest();
            }

            @Override
            public void onError(Throwable e)
            {
                dismissLoadingDialog();
                sendPublishRequest();
            }
        }) {
            @Override
            public void run()
            {
                try {
                    // The inverse of the image view's matrix maps view coordinates back into the
                    // bitmap's pixel space. This places the captured cover view where it appeared
                    // over the image.
                    Matrix invertMatrix = new Matrix();
                    Bitmap stickerBmp = BitmapUtils.captureViewCache(mCoverView);
                    mImageView.getImageMatrix().invert(invertMatrix);
                    Canvas canvas;

                    // read image from file
                    Bitmap sourceBmp;
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inMutable = true;
                    // Decoded at full resolution and mutable, because the portrait branch draws
                    // directly onto this bitmap.
                    sourceBmp = BitmapFactory.decodeFile(picturePath, opts);

                    coverFile = BaseHelper.createImageFile(PublishPictureActivity.this);

                    Bitmap mixedBmp;
                    if (sourceBmp.getWidth() > sourceBmp.getHeight()) {
                        // landscape image is centered vertically on a screen-shaped canvas
                        mixedBmp = Bitmap.createBitmap(sourceBmp.getWidth(),
                                (sourceBmp.getWidth() * AppConfig.screenHeight / AppConfig.screenWidth),
                                Bitmap.Config.ARGB_8888);
                        canvas = new Canvas(mixedBmp);
                        // Example: a 4000x3000 photo on a 1080x1920 screen gives a canvas of 4000
                        // x 7111 (4000*1920/1080, integer division). top is then (7111-3000)/2 =
                        // 2055.
                        int top = (mixedBmp.getHeight() - sourceBmp.getHeight()) / 2;
                        canvas.drawBitmap(sourceBmp, 0, top, null);
                        // The overlay must move down by the same offset. The offset is applied
                        // after the inverse mapping so the overlay stays aligned with the shifted
                        // photo.
                        invertMatrix.postTranslate(0, top);
                        canvas.drawBitmap(stickerBmp, invertMatrix, null);
                    }
                    else {
                        // Portrait or square: the decoded bitmap itself becomes the canvas, which
                        // is why it was decoded mutable.
                        mixedBmp = sourceBmp;
                        canvas = new Canvas(mixedBmp);
                        canvas.drawBitmap(stickerBmp, invertMatrix, null);
                    }

                    // The save result is not checked here. createRequestModel checks that
                    // coverFile exists before using it.
                    BitmapUtils.saveBitmap(mixedBmp, Bitmap.CompressFormat.JPEG, 95, coverFile);

                    if (!stickerBmp.isRecycled())
                        stickerBmp.recycle();
                    // In the portrait branch mixedBmp is sourceBmp, so this also frees the source
                    // bitmap.
                    if (!mixedBmp.isRecycled())
                        mixedBmp.recycle();

                    notifySuccess();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    notifyError(e);
                }
            }
        });
    }

    @Override
    protected PublishRequestModel createRequestModel(String toUid)
    {
        PublishRequestModel model = new PublishRequestModel(toUid);

        // media type
        model.putParams("media_type", "2");
        // image
        String imgPath = (coverFile != null && coverFile.exists()) ? coverFile.getPath() : picturePath;
        // The upload is named cover whether it is the composed image or the untouched original.
        model.addFile(imgPath, "cover", PublishRequestModel.UploadFileType.cover);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the original's dimensions without allocating pixels. outWidth
        // and outHeight are -1 if the file cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picturePath, options);

        // Reports the original picture's size, not the composed image's. For a landscape picture
        // the composed image is taller.
        model.putParams("width", String.valueOf(options.outWidth));
        model.putParams("height", String.valueOf(options.outHeight));

        return model;
    }

    @Override
    protected void save()
    {
        // The copy runs on the task executor. The dialog is dismissed whether the copy succeeds or
        // throws.
        showLoadingDialog();
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run()
            {
                try {
                    File nihaoDir = new File(StorageUtils.getDcimDirectory(), "nihaotime");
                    // Keeps the original file name, so saving the same picture twice targets the
                    // same path.
                    String targetFilePath = new File(nihaoDir, FileUtils.getFileName(picturePath)).getPath();
                    FileUtils.copyFile(picturePath, targetFilePath);

                    ToastUtils.scanFile(targetFilePath);
                    dismissLoadingDialog();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                }
            }
        });
    }
}
