/*
 * Plays back a recorded disclaimer video whose path arrives as an intent extra. The done button
 * uploads the file and sends the returned URL to the face-verify API. The upload and request
 * callbacks drive the seek bar as a progress bar and re-enable the button. On success they store
 * the returned user and open the review result screen. The destroyed flag and the held request let
 * onDestroy stop work that would otherwise report into a finished activity.
 */
package com.syrator.time.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.log.Logger;
import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.ksyun.media.player.KSYTextureView;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.storage.upload.UploadListener;
import com.syrator.planet.storage.upload.UploadManager;
import com.syrator.planet.storage.upload.UploadParams;
import com.syrator.planet.storage.upload.UploadResult;
import com.syrator.planet.storage.upload.UploadType;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.util.ToastUtils;
import com.syrator.time.R;
import com.syrator.time.net.http.api.FaceVerifyApi;
import com.syrator.time.net.http.call.NihaoCallAdapterFactory.NihaoCall;
import com.syrator.time.net.http.response.FaceVideoResponse;
import com.syrator.time.ui.activity.play.PlaybackCallbackAdapter;
import com.syrator.time.ui.activity.play.VideoPlayerPresenter;

import java.io.File;
import java.io.IOException;

/**
 * the view to preview user recorded disclaimer video before upload to remote server
 */
public class PreviewDisclaimerActivity extends BaseActivity {

    /**
     * Local path of the recorded video, read from the "path" extra; both playback and upload use
     * it.
     */
    private String videoPath;

    @BindView(R.id.player_texture)
    KSYTextureView mTextureView;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;
    @BindView(R.id.btnDone)
    ImageButton mBtnDone;

    /**
     * Kept so that onDestroy can cancel the face-video request if it is still pending.
     */
    private NihaoCall faceVideoCall;
    /**
     * Set only in onDestroy; the upload listener reads it to skip the follow-up request and to
     * report cancellation.
     */
    private boolean destroyed = false;

    /**
     * The extra key "path" must match the one read in onCreate.
     */
    public static void start(Context context, String videoPath) {
        Intent starter = new Intent(context, PreviewDisclaimerActivity.class);
        starter.putExtra("path", videoPath);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_disclaimer);
        ButterKnife.bind(this);

        videoPath = getIntent().getStringExtra("path");
        Logger.log("video file path: " + videoPath);

        // An empty or absent path ends the screen before the player is touched.
        if (TextUtils.isEmpty(videoPath)) {
            finish();
        } else {
            // The seek bar serves as an upload progress bar on a 0 to 100 scale, matching the
            // scaling in onProgress.
            mSeekBar.setMax(100);
            initPlayer();
        }
    }

    @OnClick({R.id.btnDone, R.id.btnBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnDone:
                // Playback is stopped before the upload begins.
                mTextureView.stop();
                uploadVideo();
                break;
            case R.id.btnBack:
                finish();
                break;
        }
    }

    private void uploadVideo() {
        // The button stays disabled and the loading dialog stays up until onError or the request's
        // onStart hook turns them back.
        mBtnDone.setEnabled(false);
        showLoadingDialog();

        UploadManager.getInstance().upload(new File(videoPath), new UploadParams(true, UploadType.other), new UploadListener() {
            @Override
            public void onSuccess(UploadResult result) {
                // The upload can finish after the activity is gone; returning here avoids starting
                // the API request for a destroyed screen.
                if (destroyed) {
                    return;
                }

                faceVideoCall = HttpClient.getInstance().create(FaceVerifyApi.class).uploadFaceVideo(result.getUrl());
                faceVideoCall.enqueue(new ProgressCallback<FaceVideoResponse>() {
                    @Override
                    public void onSuccess(FaceVideoResponse response) {
                        // The user record from the response replaces the current one before the
                        // result screen opens with the response's description text.
                        UserManager.getInstance().setUser(response.data.user);
                        ReviewResultActivity.start(PreviewDisclaimerActivity.this, response.data.desc);
                        PreviewDisclaimerActivity.this.finish();
                    }

                    @Override
                    public boolean onResult(int status, @Nullable FaceVideoResponse response, @Nullable Throwable t) {
                        // The server's error message is shown only when a response body exists;
                        // with no response nothing is shown here.
                        if (response != null) {
                            ToastUtils.show(response.getErrorMessage());
                        }
                        return false;
                    }

                    @Override
                    public void onStart() {
                        mBtnDone.setEnabled(true);
                        dismissLoadingDialog();
                    }
                });
            }

            @Override
            public void onError(@Nullable Exception e) {
                mBtnDone.setEnabled(true);
                dismissLoadingDialog();
            }

            @Override
            public void onProgress(double progress) {
                // Progress arrives as a fraction, so 0.375 becomes 37 after the int cast
                // truncates. The bar is made visible at the first progress report.
                mSeekBar.setProgress((int) (100 * progress));
                if (mSeekBar.getVisibility() != View.VISIBLE) {
                    mSeekBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean isCancelled() {
                // Reports cancellation to the upload manager once onDestroy has run.
                return destroyed;
            }
        });
    }

    private void initPlayer() {
        // The presenter reports back through this adapter: onHide sets the scaling mode and starts
        // playback, and onRotate applies the given rotation.
        VideoPlayerPresenter presenter = new VideoPlayerPresenter(this, mTextureView);
        presenter.setView(new PlaybackCallbackAdapter() {
            @Override
            public void onHide() {
                mTextureView.setVideoScalingMode(2);
                mTextureView.start();
            }

            @Override
            public void onRotate(int degree) {
                mTextureView.setRotateDegree(degree);
            }
        });

        // An IOException here is printed, and the player is not prepared.
        try {
            mTextureView.setDataSource(videoPath);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        mTextureView.prepareAsync();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The view is nulled in onDestroy, so lifecycle calls check it first.
        if (mTextureView != null) {
            mTextureView.runInBackground(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mTextureView != null) {
            mTextureView.runInForeground();
            mTextureView.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is set first so that upload callbacks arriving after this point are skipped or
        // cancelled.
        destroyed = true;

        if (mTextureView != null) {
            mTextureView.release();
            mTextureView = null;
        }

        // Cancelling a pending request keeps its success path from opening the result screen after
        // destroy.
        if (faceVideoCall != null) {
            faceVideoCall.cancel();
            faceVideoCall = null;
        }
    }
}
