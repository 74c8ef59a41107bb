/*
 * Shows the cover image of the last media item as a timed slide, with the seek bar as its timer.
 * Once the image is set, a Handler message loop adds 20 to the progress every 20 ms, counting
 * toward 5000. Passing 5000 restarts the loop for a star user and closes the screen for anyone
 * else. Locked media is not loaded until onUnlocked, and the loop pauses and resumes with the
 * activity and with onHide and onShow.
 */
package com.syrator.time.ui.activity.play;

import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.BindView;

import com.eldabex.base.ui.widget.fresco.FrescoFileCache;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.image.ImageInfo;
import com.syrator.time.R;
import com.syrator.time.model.MediaModel;

/**
 * 图片播放
 */

public class PictureViewerActivity extends BaseMediaViewerActivity {

    @BindView(R.id.imageView)
    WebImageView mImageView;

    private String coverUrl;

    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                // Each tick adds 20 and advanceProgress schedules the next one. Going from 0, 250
                // ticks reach 5000, about five seconds of delays.
                advanceProgress(20);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_viewer;
    }

    @Override
    protected boolean isMediaValid(MediaModel lastModel) {
        if (lastModel != null && lastModel.media != null) {
            coverUrl = lastModel.media.cover;
        }

        // When lastModel has no cover, the cover from an earlier call is kept. With no cover at
        // all, the screen closes.
        if (TextUtils.isEmpty(coverUrl)) {
            finish();
            return false;
        }

        if (!isLocked()) {
            bindMedia();
        }
        return true;
    }

    private void bindMedia() {
        mImageView.loadImage(coverUrl, 0, ScalingUtils.ScaleType.FIT_CENTER,
                FrescoFileCache.ImageEffectType.NONE,
                FrescoFileCache.ImageRoundMode.NONE,
                new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                        mSeekBar.setMax(5000);
                        // Pending ticks are dropped before the loop starts, so a loop already
                        // begun by onResume does not run twice.
                        progressHandler.removeMessages(0);
                        advanceProgress(0);
                    }
                }, null);
    }

    @Override
    protected void onUnlocked() {
        bindMedia();
    }

    private void advanceProgress(int integer) {
        int progress = mSeekBar.getProgress();
        progress += integer;

        // 4980 plus 20 is 5000, which still ticks. 4990 plus 20 is 5010, which ends the run.
        if (progress <= 5000) {
            mSeekBar.setProgress(progress);
            progressHandler.sendEmptyMessageDelayed(0, 20);
        } else {
            if (isCurrentUserStar()) {
                mSeekBar.setProgress(0);
                progressHandler.sendEmptyMessageDelayed(0, 20);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isLocked()) {
            advanceProgress(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (progressHandler != null) {
            progressHandler.removeMessages(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressHandler != null) {
            progressHandler.removeMessages(0);
            progressHandler = null;
        }
    }

    @Override
    public void onHide() {
        onPause();
    }

    @Override
    public void onShow() {
        onResume();
    }
}
