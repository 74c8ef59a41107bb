/*
 * Plays the video of the last media item in a KSYTextureView. isMediaValid picks the URL, and
 * bindMedia registers playback callbacks with a VideoPlayerPresenter and sets the data source.
 * While the item is locked, preparing waits until onUnlocked. Once prepared, playback starts and a
 * 20 ms Handler loop copies duration and position into the seek bar. On completion that loop stops
 * and the screen closes unless the user is a star.
 */
package com.syrator.time.ui.activity.play;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.ksyun.media.player.KSYTextureView;
import com.syrator.time.R;
import com.syrator.time.model.MediaModel;

import java.io.IOException;

/**
 * 视频播放
 */

public class VideoPlayerActivity extends BaseMediaViewerActivity {

    @BindView(R.id.player_texture)
    KSYTextureView mTextureView;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                // Each message refreshes the seek bar, and animateUnlock posts the next one, so
                // the loop runs until its messages are removed.
                animateUnlock();
            }
        }
    };

    private String videoUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected boolean isMediaValid(MediaModel lastModel) {
        if (lastModel != null && lastModel.media != null) {
            videoUrl = lastModel.media.video;

        }

        if (TextUtils.isEmpty(videoUrl)) {
            finish();
            return false;
        }
        // Called even when the item is locked, so the data source is already set and onUnlocked
        // only has to prepare.
        bindMedia();
        return true;
    }

    private void bindMedia() {
        new VideoPlayerPresenter(this, mTextureView, isCurrentUserStar())
                .setView(new PlaybackCallbackAdapter() {
                    @Override
                    public void onRotate(int degrees) {
                        mTextureView.setRotateDegree(degrees);
                    }

                    @Override
                    public void onPrepared() {
                        // 2: scale to fit with cropping
                        mTextureView.setVideoScalingMode(2);
                        mTextureView.start();
                        // Starts the seek bar loop, which runs until completion removes its
                        // messages or onDestroy clears the handler.
                        animateUnlock();
                    }

                    @Override
                    public void onRenderingStart() {
                        mProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        // Sets the bar to full and stops the loop, so a star user, whose screen
                        // stays open, sees a finished bar.
                        mSeekBar.setProgress(mSeekBar.getMax());
                        progressHandler.removeMessages(0);
                        if (!isCurrentUserStar()) {
                            finish();
                        }
                    }
                });

        try {
            // A data source failure is printed and the screen is closed without preparing.
            mTextureView.setDataSource(videoUrl);
        } catch (IOException e) {
            e.printStackTrace();
            finish();
            return;
        }

        if (!isLocked()) {
            mProgressBar.setVisibility(View.VISIBLE);
            mTextureView.prepareAsync();
        }
    }

    @Override
    protected void onUnlocked() {
        mProgressBar.setVisibility(View.VISIBLE);
        mTextureView.prepareAsync();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mTextureView != null) {
            mTextureView.runInBackground(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mTextureView != null) {
            mTextureView.runInForeground();
            // A locked item is not started here. It starts from onPrepared after onUnlocked.
            if (!isLocked()) {
                mTextureView.start();
            }
        }
    }

    private void animateUnlock() {
        // Duration and position are cast from long to int for the bar.
        mSeekBar.setMax((int) mTextureView.getDuration());
        mSeekBar.setProgress((int) mTextureView.getCurrentPosition());

        // The null check stops rescheduling once onDestroy has cleared the handler.
        if (progressHandler != null) {
            progressHandler.sendEmptyMessageDelayed(0, 20);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTextureView != null) {
            mTextureView.release();
            // Set to null after release so the lifecycle and show/hide callbacks, which check for
            // null, skip the released view.
            mTextureView = null;
        }

        if (progressHandler != null) {
            progressHandler.removeMessages(0);
            progressHandler = null;
        }
    }

    @Override
    public void onHide() {
        if (mTextureView != null) {
            mTextureView.pause();
        }
    }

    @Override
    public void onShow() {
        if (mTextureView != null && !isLocked()) {
            mTextureView.start();
        }
    }
}
