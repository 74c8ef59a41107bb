/*
 * Previews a recorded or picked video and publishes or saves it. The base class drives the screen.
 * isInitRequired reads the path from the intent and prepares the player. doPublish renders the
 * cover view to a PNG mask on a background task and then calls sendPublishRequest whether or not
 * that worked. createRequestModel packs the video, the mask when its file exists, and a
 * first-frame cover into the upload request. save copies the video into a folder under DCIM. The
 * lifecycle overrides pause, resume and release the player.
 */
package com.syrator.time.ui.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.eldabex.base.log.Logger;
import com.eldabex.base.system.BitmapUtils;
import com.eldabex.base.system.FileUtils;
import com.eldabex.base.system.StorageUtils;
import com.ksyun.media.player.KSYTextureView;
import com.syrator.planet.task.ResultTask;
import com.syrator.planet.task.TaskDispatcher;
import com.syrator.planet.task.TaskExecutor;
import com.syrator.planet.util.BaseHelper;
import com.syrator.planet.util.ToastUtils;
import com.syrator.time.R;
import com.syrator.time.model.request.PublishRequestModel;
import com.syrator.time.ui.activity.play.PlaybackCallbackAdapter;
import com.syrator.time.ui.activity.play.VideoPlayerPresenter;

import java.io.File;
import java.io.IOException;

public class PreviewVideoActivity extends BasePublishActivity
{
    /**
     * Bound by PreviewVideoActivity_ViewBinding. It is set to null in onDestroy, which is why the
     * lifecycle methods check it first.
     */
    @BindView(R.id.player_texture)
    KSYTextureView mTextureView;

    private String videoPath;
    /**
     * Written by the doPublish task and read by createRequestModel. It stays null if the capture
     * failed, and the mask is then left out of the request.
     */
    private File maskFile;

    public static void start(Context context, String filePath, Bundle extras)
    {
        Intent intent = new Intent(context, PreviewVideoActivity.class);
        // This key must match the one read in isInitRequired.
        intent.putExtra("videoFilePath", filePath);
        intent.putExtras(extras);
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
        return R.layout.activity_preview_video;
    }

    @Override
    protected boolean isInitRequired()
    {
        // An empty or absent path finishes the screen and returns false, so the player is never
        // set up.
        videoPath = getIntent().getStringExtra("videoFilePath");
        Logger.debug("video file path: " + videoPath);
        if (!TextUtils.isEmpty(videoPath)) {
            bindListeners();
            return true;
        }
        else
            finish();

        return false;
    }

    @Override
    protected int computeLayoutHeight()
    {
        return mTextureView.getHeight();
    }

    private void bindListeners()
    {
        // The presenter calls back when its overlay hides and when a rotation must be applied.
        // Playback is started from onHide, after prepareAsync has been issued below.
        VideoPlayerPresenter videoPlayerPresenter =
                new VideoPlayerPresenter(this, mTextureView);
        videoPlayerPresenter.setView(new PlaybackCallbackAdapter()
        {
            @Override
            public void onHide()
            {
                mTextureView.setVideoScalingMode(2);
                mTextureView.start();
            }

            @Override
            public void onRotate(int degree)
            {
                mTextureView.setRotateDegree(degree);
            }
        });

        // If the path cannot be opened, the player is never prepared and the method returns
        // without it.
        try {
            mTextureView.setDataSource(videoPath);
        }
        catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Preparation is asynchronous. start is called later, from the presenter callback or from
        // onResume.
        mTextureView.prepareAsync();
    }

    @Override
    protected void doPublish()
    {
        // The loading dialog is dismissed on both outcomes, and the publish request goes out
        // either way. After a failure maskFile may be missing, and createRequestModel then omits
        // it.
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
                    // Renders mCoverView, the base class's overlay view, into a bitmap that
                    // becomes the mask.
                    Bitmap maskBmp = BitmapUtils.captureViewCache(mCoverView);

                    // convert to image
                    maskFile = BaseHelper.createImageFile(PreviewVideoActivity.this);
                    // PNG keeps the mask's transparency. Android's PNG encoding ignores the
                    // quality value.
                    BitmapUtils.saveBitmap(maskBmp, Bitmap.CompressFormat.PNG, 95, maskFile);
                    // Freed once written, since the bitmap is not used after saving.
                    if (!maskBmp.isRecycled())
                        maskBmp.recycle();

                    notifySuccess();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    notifyError(e);
                }
            }
        });
    }

    /**
     * Media type "1" marks a video. The mask is attached only if its file was actually written;
     * the cover only if the video's first frame could be read.
     */
    @Override
    protected PublishRequestModel createRequestModel(String toUid)
    {
        PublishRequestModel model = new PublishRequestModel(toUid);
        model.putParams("media_type", "1");
        if (maskFile != null && maskFile.exists())
            model.addFile(maskFile.getPath(), "sticker", PublishRequestModel.UploadFileType.mask);
        // Added without a check, because isInitRequired only lets the screen proceed with a
        // non-empty path.
        model.addFile(videoPath, "video", PublishRequestModel.UploadFileType.video);
        // The video's first frame is its cover, as a picture's own image is.
        File cover = createVideoCover();
        if (cover != null)
            model.setCoverFile(cover.getPath());
        return model;
    }

    /**
     * The first frame of the video as a JPEG, or null when it can't be read.
     */
    private File createVideoCover()
    {
        // setDataSource and getFrameAtTime throw runtime exceptions for files they cannot read,
        // and these map to a null cover.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Time 0 is in microseconds. With the default option, the retriever returns a sync
            // frame near that time.
            Bitmap frame = retriever.getFrameAtTime(0);
            File cover = BaseHelper.createImageFile(this);
            return frame != null && BitmapUtils.saveBitmap(frame, Bitmap.CompressFormat.JPEG, 90, cover) ? cover : null;
        }
        catch (RuntimeException e) {
            return null;
        }
        finally {
            // On newer platform levels release is declared to throw. Any failure here is swallowed
            // so the cover result stands.
            try {
                retriever.release();
            }
            catch (Exception ignored) {
                // nothing left to free
            }
        }
    }

    // ===================
    // * save file
    // ===================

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
                    File nihaoDir = new File(StorageUtils.getDcimDirectory(),
                            "nihaotime");
                    // Keeps the original file name, so saving the same video twice targets the
                    // same path.
                    String targetFilePath = new File(nihaoDir, FileUtils.getFileName(videoPath)).getPath();
                    FileUtils.copyFile(videoPath, targetFilePath);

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

    // ================================
    // * video playback life circle
    // ================================

    @Override
    protected void onPause()
    {
        super.onPause();
        // Moves the player to background mode when the screen pauses. onResume reverses this and
        // restarts playback.
        if (mTextureView != null)
            mTextureView.runInBackground(false);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (mTextureView != null) {
            mTextureView.runInForeground();
            mTextureView.start();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases the player. Nulling the field makes the pause and resume guards skip it if they
        // run afterwards.
        if (mTextureView != null) {
            mTextureView.release();
            mTextureView = null;
        }
    }
}
