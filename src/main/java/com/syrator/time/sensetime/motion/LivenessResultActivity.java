/*
 * Shows the result of a face liveness check against an ID card and routes the user onward.
 * onCreate reads the view-only flag and the card from IdCardInfoHolder. It fills the two avatar
 * views from a portrait crop of the card and the SDK's last captured frame, then calls
 * uploadAndVerify. That method uploads the saved frame, if there is one, and passes the URL to
 * submitVerify. submitVerify posts card fields, photo URL, AppConfig.identifyType and the SDK's
 * liveness data, then fills the result views and sets where the button leads. onDestroy clears the
 * SDK result and the card holder that onCreate read.
 */
package com.syrator.time.sensetime.motion;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.system.BitmapUtils;
import com.eldabex.base.system.FileUtils;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.syrator.planet.config.AppConfig;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.storage.upload.UploadListener;
import com.syrator.planet.storage.upload.UploadManager;
import com.syrator.planet.storage.upload.UploadParams;
import com.syrator.planet.storage.upload.UploadResult;
import com.syrator.planet.storage.upload.UploadType;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.util.ToastUtils;
import com.syrator.time.R;
import com.syrator.time.net.http.api.FaceVerifyApi;
import com.syrator.time.net.http.call.NihaoCallAdapterFactory;
import com.syrator.time.net.http.response.MotionDetectResponse;
import com.syrator.time.sensetime.idcard.IdCardInfoHolder;
import com.syrator.time.ui.activity.ChangeBankCardActivity;
import com.syrator.time.ui.activity.RecordDisclaimerActivity;
import com.syrator.time.ui.activity.WithdrawActivity;
import com.syrator.time.ui.activity.market.MarketRecordListActivity;
import com.sensetime.library.finance.ocr.card.IdCardInfo;
import com.sensetime.library.liveness.liveness.MotionLivenessApi;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.eldabex.base.http.client.HttpClient;

import java.io.File;
import java.util.List;

public class LivenessResultActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    NHTitleBar mTitlebar;
    @BindView(R.id.avatar_left)
    WebImageView mAvatarLeft;
    @BindView(R.id.avatar_right)
    WebImageView mAvatarRight;
    @BindView(R.id.percentTv)
    TextView mPercentTv;
    @BindView(R.id.button)
    Button mButton;
    @BindView(R.id.resultTextTv)
    TextView mResultTextTv;
    @BindView(R.id.motion_verify_result_tv)
    TextView mMotionVerifyResultTv;
    @BindView(R.id.photo_layout)
    RelativeLayout mPhotoLayout;
    @BindView(R.id.result_percent_layout)
    LinearLayout mResultPercentLayout;

    /**
     * Created in onCreate from HttpClient; submitVerify uses it to send the one face-auth request.
     */
    private FaceVerifyApi motionDetectApi;
    private IdCardInfo idCardInfo;
    /**
     * Set in submitVerify so the loading dialog's cancel listener can cancel the queued request.
     */
    private NihaoCallAdapterFactory.NihaoCall<MotionDetectResponse> detectCall;

    /**
     * True when the screen only reports a result: no ID card is required, both avatars are hidden,
     * and the outcome is shown as a background image on the photo area.
     */
    private boolean isViewOnly;
    /**
     * First frame from the liveness SDK, decoded once and reused for the right avatar and for the
     * uploaded JPEG.
     */
    private Bitmap lastDetectBitmap;

    /**
     * The extra key "no" must match the one read in onCreate. A caller passing false must first
     * put a card in IdCardInfoHolder, or the screen closes at once.
     */
    public static void start(Context context, boolean isViewOnly) {
        Intent intent = new Intent(context, LivenessResultActivity.class);
        intent.putExtra("no", isViewOnly);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liveness_result);
        if (getIntent() != null) {
            isViewOnly = getIntent().getBooleanExtra("no", false);
        }
        ButterKnife.bind(this);
        // A comparison needs the card, so only view-only mode may go on with a null card.
        idCardInfo = IdCardInfoHolder.getCardInfo();
        if (!isViewOnly && idCardInfo == null) {
            finish();
            return;
        }
        motionDetectApi = HttpClient.getInstance().create(FaceVerifyApi.class);
        mTitlebar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        File portraitFile = null;
        // Only the first frame is used. With no frames, portraitFile stays null and
        // uploadAndVerify skips the upload.
        List<byte[]> lastDetectImages = MotionLivenessApi.getInstance().getLastDetectImages();
        if (lastDetectImages != null && lastDetectImages.size() > 0) {
            lastDetectBitmap = BitmapFactory.decodeByteArray(lastDetectImages.get(0), 0, lastDetectImages.get(0).length);
            mAvatarRight.setBitmap(lastDetectBitmap, ScalingUtils.ScaleType.CENTER_CROP);
            portraitFile = FileUtils.createTempFile(LivenessResultActivity.this);
            // Written as JPEG at quality 80 to a temp file so UploadManager can send it.
            BitmapUtils.saveBitmap(lastDetectBitmap, Bitmap.CompressFormat.JPEG, 80, portraitFile);
        }
        if (isViewOnly) {
            mAvatarLeft.setVisibility(View.GONE);
            mAvatarRight.setVisibility(View.GONE);
        } else {
            // Crop the portrait area out of the ID card front image
            Bitmap idBitmap = Bitmap.createBitmap(idCardInfo.getFrontImage(), 1280, 800, Bitmap.Config.RGB_565);
            // The card image above is built as 1280×800, so its pixel array needs at least
            // 1,024,000 entries. Integer division gives x = 1280/8*5 = 800, y = 800/7 = 114, width
            // = 1280/3 = 426 and height = 800/5*3 = 480. The crop therefore ends at 1226 and 594,
            // inside the bitmap.
            Bitmap left = Bitmap.createBitmap(idBitmap, idBitmap.getWidth() / 8 * 5, idBitmap.getHeight() / 7,
                    idBitmap.getWidth() / 3, idBitmap.getHeight() / 5 * 3);
            mAvatarLeft.setBitmap(left, ScalingUtils.ScaleType.CENTER_CROP);
            if (lastDetectBitmap != null) {
                mAvatarRight.setBitmap(lastDetectBitmap, ScalingUtils.ScaleType.CENTER_CROP);
            }
        }
        // Runs in both modes; in view-only mode the request may carry no card fields.
        uploadAndVerify(portraitFile);
    }

    private void uploadAndVerify(File portraitFile) {
        // detectCall is only assigned in submitVerify, so this listener can cancel the
        // verification request only once it has been created.
        showLoadingDialog(null, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (detectCall != null) {
                    detectCall.cancel();
                }
            }
        });
        // A missing file sends the request without a photo URL instead of stopping the flow.
        if (portraitFile == null || !portraitFile.exists()) {
            submitVerify((String) null);
        } else {
            UploadManager.getInstance().upload(portraitFile, new UploadParams(true, UploadType.other), new UploadListener() {
                @Override
                public void onSuccess(UploadResult result) {
                    submitVerify(result.getUrl());
                }

                // An upload failure ends the flow: the dialog goes away, a network error toast
                // shows and the screen closes.
                @Override
                public void onError(@Nullable Exception e) {
                    dismissLoadingDialog();
                    ToastUtils.show(R.string.network_error);
                    finish();
                }

                @Override
                public void onProgress(double progress) {
                }

                // Returning false means the upload is never cancelled from this listener.
                @Override
                public boolean isCancelled() {
                    return false;
                }
            });
        }
    }

    /**
     * Card fields are sent only when a card is present. The photo is sent only when a URL exists.
     * identifyType is AppConfig.identifyType as text, for example 2 becomes "2".
     */
    private void submitVerify(String photoUrl) {
        RequestBody idNum = null, name = null, photo = null, identifyType;
        if (idCardInfo != null) {
            idNum = RequestBody.create(MultipartBody.FORM, idCardInfo.getNumber());
            name = RequestBody.create(MultipartBody.FORM, idCardInfo.getName());
        }
        if (photoUrl != null) {
            photo = RequestBody.create(MultipartBody.FORM, photoUrl);
        }
        identifyType = RequestBody.create(MultipartBody.FORM, "" + AppConfig.identifyType);
        // A null result becomes an empty array, so the "Liveness" multipart part is always built.
        byte[] passData = MotionLivenessApi.getInstance().getLastDetectProtoBufData();
        if (passData == null) {
            passData = new byte[0];
        } else {
            passData = MotionLivenessApi.getInstance().getLastDetectProtoBufData();
        }

        RequestBody body = RequestBody.create(HttpClient.OCTET_STREAM_MEDIA_TYPE, passData);
        // Stored before enqueue so the dialog's cancel listener can reach it.
        detectCall = motionDetectApi.submitFaceAuth(
                idNum, name, photo,
                MultipartBody.Part.createFormData("Liveness",
                        "Liveness",
                        body),
                identifyType);
        detectCall.enqueue(new ResultCallback<MotionDetectResponse>() {
            @Override
            public boolean onResult(int errorCode, @Nullable MotionDetectResponse motionDetectResponse, @Nullable Throwable throwable) {
                ToastUtils.show(R.string.network_error);
                finish();
                return false;
            }

            @Override
            public void onSuccess(MotionDetectResponse response) {
                // Starts a user refresh with no callback; the canEnter check further down reads
                // UserManager's current user info.
                UserManager.getInstance().refreshUser((ResultCallback) null);
                mPercentTv.setText(response.getPercent());
                mResultTextTv.setText(response.data.desc);
                mResultPercentLayout.setVisibility(View.VISIBLE);
                mResultTextTv.setVisibility(View.VISIBLE);
                mButton.setVisibility(View.VISIBLE);
                mPercentTv.setVisibility(View.VISIBLE);
                mResultTextTv.setVisibility(View.VISIBLE);
                // On success, identifyType picks the next step. A value of 2 opens
                // ChangeBankCardActivity with true, 3 only closes the screen, and any other value
                // depends on canEnter.
                if (response.data.result) {
                    mMotionVerifyResultTv.setText(R.string.motion_verify_success);
                    // In view-only mode the avatars are hidden, so the photo area shows a success
                    // image. Otherwise 0 removes the background so the avatars stand alone.
                    if (isViewOnly) {
                        mPhotoLayout.setBackgroundResource(R.drawable.ic_motion_verify_success);
                    } else {
                        mPhotoLayout.setBackgroundResource(0);
                    }
                    if (AppConfig.identifyType == 2) {
                        mResultTextTv.setText("");
                        mButton.setText(R.string.ok);
                        mButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ChangeBankCardActivity.launch(LivenessResultActivity.this, true);
                                finish();
                            }
                        });
                        return;
                    } else if (AppConfig.identifyType == 3) {
                        mResultTextTv.setText("");
                        mButton.setText(R.string.ok);
                        mButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        return;
                    }
                    // When canEnter is true, OK opens MarketRecordListActivity only for
                    // identifyType 0 and then closes. Otherwise the button leads to the disclaimer
                    // screen.
                    if (UserManager.getInstance().getUserInfo().canEnter()) {
                        mButton.setText(R.string.ok);
                        mButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (AppConfig.identifyType == 0) {
                                    MarketRecordListActivity.launch(LivenessResultActivity.this);
                                }
                                finish();
                            }
                        });
                    } else {
                        mButton.setText(R.string.disclaimer_init_button_text);
                        mButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RecordDisclaimerActivity.start(LivenessResultActivity.this);
                                finish();
                            }
                        });
                    }
                } else {
                    // On failure, the retry button reopens the entry screen for identifyType 1, 0
                    // or 2; for any other value it only closes.
                    mMotionVerifyResultTv.setText(R.string.motion_verify_fail);
                    mButton.setBackgroundColor(getResources().getColor(R.color.color_33));
                    mButton.setText(R.string.retry_verify);
                    mButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AppConfig.identifyType == 1) {
                                WithdrawActivity.start(LivenessResultActivity.this, null);
                            } else if (AppConfig.identifyType == 0) {
                                MarketRecordListActivity.launch(LivenessResultActivity.this);
                            } else if (AppConfig.identifyType == 2) {
                                ChangeBankCardActivity.launch(LivenessResultActivity.this, false);
                            }
                            finish();
                        }
                    });
                    if (isViewOnly) {
                        mPhotoLayout.setBackgroundResource(R.drawable.ic_motion_verify_fail);
                    } else {
                        mPhotoLayout.setBackgroundResource(0);
                    }
                }
            }


            @Override
            public void onStart() {
                // The loading dialog shown in uploadAndVerify is dismissed here.
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing both makes a later check start from fresh SDK data and a new card. A later
        // non-view-only launch with no card set closes at once.
        MotionLivenessApi.getInstance().clearLastDetectResult();
        IdCardInfoHolder.setCardInfo(null);
    }

}
