/*
 * Shows the user's invitation screen and lets them share an invite poster. onCreate binds the
 * views with ButterKnife and fills the parts that need no request: the reward and commission lines
 * from ServerConfig, plus the poster's name, avatar and hint. Every onResume then asks UserApi for
 * the invite data and fills the code, counts, tips and referee. When the request reports status 1
 * or 2, the code shows a failure panel asking the user to bind a card or verify their identity,
 * and stores that status in failType so the panel's button knows where to go. The share button
 * draws the poster layout into a JPEG file and passes its path to ShareHelper.
 */
package com.syrator.time.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.system.BitmapUtils;
import com.eldabex.base.system.FileUtils;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.fresco.FrescoFileCache;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.syrator.planet.config.AppConfig;
import com.syrator.planet.config.ServerConfig;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.net.http.response.InviteResponse;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.util.ShareHelper;
import com.syrator.time.R;
import com.syrator.time.util.DisplayUtils;
import com.syrator.time.model.InviteModel;
import com.syrator.time.net.http.api.UserApi;
import com.syrator.time.sensetime.idcard.IdCardActivity;
import com.syrator.time.sensetime.motion.LivenessActivity;
import com.syrator.time.ui.widget.CircleShadowImageView;

import java.io.File;

public class MyInvitationActivity extends BaseActivity {


    @BindView(R.id.title)
    NHTitleBar mTitle;
    @BindView(R.id.fail_layout)
    ConstraintLayout mFailLayout;
    @BindView(R.id.fail_image)
    ImageView mFailImage;
    @BindView(R.id.fail_content)
    TextView mFailContent;
    @BindView(R.id.fail_result)
    TextView mFailResult;
    @BindView(R.id.button)
    Button mButton;
    @BindView(R.id.invited_num)
    TextView mInvitedNum;
    @BindView(R.id.reward)
    TextView mReward;
    @BindView(R.id.commission)
    TextView mCommission;
    @BindView(R.id.share)
    TextView share;
    @BindView(R.id.tips)
    TextView mTips;
    @BindView(R.id.share_name)
    TextView mShareName;
    @BindView(R.id.share_code)
    TextView mShareCode;
    @BindView(R.id.share_invited_num)
    TextView mShareInvitedNum;
    @BindView(R.id.share_reward)
    TextView mShareReward;
    @BindView(R.id.share_img_layout)
    RelativeLayout mShareImgLayout;
    @BindView(R.id.share_head)
    CircleShadowImageView mShareHead;
    @BindView(R.id.avatar)
    WebImageView mAvatar;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.code)
    TextView mCode;
    @BindView(R.id.user_layout)
    LinearLayout mUserLayout;
    @BindView(R.id.btn_add)
    ImageView mBtnAdd;
    /**
     * Holds the last status from onResult, and the button's click reads it to pick a destination.
     * It stays 0 until a result arrives, and then the button only sets identifyType.
     */
    private int failType = 0;
    private InviteModel inviteModel;


    public static void start(Context context) {
        Intent intent = new Intent(context, MyInvitationActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invitation);
        // Binding has to come after setContentView and before initViews, because initViews uses
        // the bound fields right away.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The data is loaded on every resume, not once in onCreate. So after the user comes back
        // from binding a card or verifying, the screen asks again and can hide the failure panel.
        showLoadingDialog();
        loadInviteInfo();
    }

    private void initViews() {
        mTitle.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InviteHistoryActivity.start(MyInvitationActivity.this);
            }
        });
        // The reward value is formatted into the template, and then its first match is styled red
        // and 18dp (the true flag means dip). For example, reward "20" in "Invite and earn 20"
        // covers indexes 15 to 17. The formatted text must contain the value as-is, or indexOf
        // returns -1 for the span start.
        String reward = getResources().getString(R.string.invitation_reward, ServerConfig.getInstance().getInviteReward());
        Spannable spannable = new SpannableString(reward);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_d85940)),
                reward.indexOf(ServerConfig.getInstance().getInviteReward()), reward.indexOf(ServerConfig.getInstance().getInviteReward()) + ServerConfig.getInstance().getInviteReward().length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(18, true), reward.indexOf(ServerConfig.getInstance().getInviteReward()),
                reward.indexOf(ServerConfig.getInstance().getInviteReward()) + ServerConfig.getInstance().getInviteReward().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mReward.setText(spannable);

        // This works the same way as the reward line, but for the commission rate string. Only the
        // first match of the rate inside the formatted commission text is coloured and enlarged.
        String commission = getResources().getString(R.string.invitation_commission, ServerConfig.getInstance().getInviteRewardRate());
        Spannable spannable2 = new SpannableString(commission);
        spannable2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_d85940)),
                commission.indexOf(ServerConfig.getInstance().getInviteRewardRate()), commission.indexOf(ServerConfig.getInstance().getInviteRewardRate()) + ServerConfig.getInstance().getInviteRewardRate().length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable2.setSpan(new AbsoluteSizeSpan(18, true), commission.indexOf(ServerConfig.getInstance().getInviteRewardRate()),
                commission.indexOf(ServerConfig.getInstance().getInviteRewardRate()) + ServerConfig.getInstance().getInviteRewardRate().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCommission.setText(spannable2);

        // The fields from here on fill the off-screen-style share poster, which shareInvitePoster
        // later captures. They do not fill the visible invitation card.
        mShareName.setText(UserManager.getInstance().getUser().getFullNameOrUserName());
        // The poster avatar is drawn as a circle with a 3dp white border. The rounding params are
        // set on the existing hierarchy, and then reset is called on it.
        RoundingParams myParams = new RoundingParams();
        myParams.setBorder(Color.WHITE, DisplayUtils.dp2px(3.0f));
        myParams.setRoundAsCircle(true);
        GenericDraweeHierarchy roundedHierarchy = mShareHead.getHierarchy();
        roundedHierarchy.setRoundingParams(myParams);
        roundedHierarchy.reset();
        // Only the Fresco cache is checked here, and no download is made. If the avatar has not
        // been cached yet, the poster uses the placeholder drawable. Both paths decode a bitmap
        // sampled down to about 88dp square.
        File avatarFile = FrescoFileCache.getCachedFile(UserManager.getInstance().getUser().getAvatarUrl());
        Bitmap avatar;
        if (avatarFile != null) {
            avatar = BitmapUtils.decodeSampledBitmapFromFile(avatarFile.getAbsolutePath(), DisplayUtils.dp2px(88.0f), DisplayUtils.dp2px(88.0f));
        } else {
            avatar = BitmapUtils.decodeSampledBitmapFromResource(getResources(), R.drawable.placeholder_avatar, DisplayUtils.dp2px(88.0f), DisplayUtils.dp2px(88.0f));
        }
        mShareHead.setBitmap(avatar, ScalingUtils.ScaleType.CENTER);
        // The poster hint only colours the reward value. Unlike the two lines above, it does not
        // change the text size.
        String shareReward = getResources().getString(R.string.invite_share_hint, ServerConfig.getInstance().getInviteReward());
        Spannable spannable3 = new SpannableString(shareReward);
        spannable3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_d85940)),
                shareReward.indexOf(ServerConfig.getInstance().getInviteReward()), shareReward.indexOf(ServerConfig.getInstance().getInviteReward()) + ServerConfig.getInstance().getInviteReward().length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mShareReward.setText(spannable3);
    }


    /**
     * Fetches the invite data asynchronously. onSuccess fills the views from the response.
     * onResult handles the status codes, showing the bind or verify panel for statuses 1 and 2 and
     * closing the screen for any other status.
     */
    private void loadInviteInfo() {
        HttpClient.getInstance().create(UserApi.class).getInviteInfo().enqueue(new ProgressCallback<InviteResponse>() {
            @Override
            public void onSuccess(InviteResponse data) {
                // If the response or its data is null, none of the views change. The loading
                // dialog is still dismissed below.
                if (data != null && data.data != null) {
                    // The model is kept in a field, but within this class it is only read inside
                    // this callback.
                    inviteModel = data.data;
                    mCode.setText(inviteModel.invite_code);
                    mInvitedNum.setText(getString(R.string.invitation_num, inviteModel.invite_count, inviteModel.invite_reward));
                    mShareCode.setText(inviteModel.invite_code);
                    mShareInvitedNum.setText(getString(R.string.invite_current_num, inviteModel.invite_count));
                    mTips.setText(inviteModel.tips);
                    // A referee counts as present only when it exists and has a non-empty uid.
                    // Then its name and avatar are shown. Otherwise the add button is shown, and
                    // it opens JoinInviteActivity.
                    if (data.data.referee != null && !TextUtils.isEmpty(data.data.referee.uid)) {
                        mUserLayout.setVisibility(View.VISIBLE);
                        mBtnAdd.setVisibility(View.GONE);
                        mName.setText(data.data.referee.getFullNameOrUserName());
                        mAvatar.setImageUrl(data.data.referee.getAvatarUrl());
                    } else {
                        mUserLayout.setVisibility(View.GONE);
                        mBtnAdd.setVisibility(View.VISIBLE);
                    }
                    // The background image is decoded again and tiled in both directions each time
                    // the request succeeds, so the poster background fills any size of layout.
                    Bitmap share_bg = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share_bg);
                    BitmapDrawable share_img = new BitmapDrawable(share_bg);
                    share_img.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    share_img.setDither(true);
                    mShareImgLayout.setBackgroundDrawable(share_img);
                    // The failure panel is hidden on success. This matters when an earlier resume
                    // had shown it for status 1 or 2.
                    mFailLayout.setVisibility(View.GONE);
                }
                dismissLoadingDialog();
            }

            @Override
            public boolean onResult(int status, @Nullable InviteResponse data, @Nullable Throwable tr) {
                dismissLoadingDialog();
                failType = status;
                if (status == 1) {
                    mFailLayout.setVisibility(View.VISIBLE);
                    mFailResult.setText(R.string.unbindcard_title);
                    mFailContent.setText(R.string.unbindcard_content_to_invite);
                    mFailImage.setImageResource(R.drawable.ic_bind_card_enter);
                    mButton.setText(R.string.bind_now);
                } else if (status == 2) {
                    mFailLayout.setVisibility(View.VISIBLE);
                    mFailResult.setText(R.string.unverified_title);
                    mFailContent.setText(R.string.unverified_content_to_invite);
                    mFailImage.setImageResource(R.drawable.ic_motion_verify_first_enter);
                    mButton.setText(R.string.start_verified);
                } else {
                    finish();
                }
                return true;
            }
        });
    }


    @OnClick({R.id.button, R.id.btn_add, R.id.share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                AppConfig.identifyType = 3;
                // The destination depends on the status stored by the last onResult. Status 1
                // opens card binding. Status 2 opens verification.
                if (failType == 1) {
                    AddBankcardActivity.start(this);
                } else if (failType == 2) {
                    // A user who already has ID information skips the ID card step and goes
                    // straight to the liveness check. Both screens are started with true.
                    if (UserManager.getInstance().getUser().hasIdInfo()) {
                        LivenessActivity.start(this, true);
                    } else {
                        IdCardActivity.start(this, true);
                    }
                }
                break;
            case R.id.btn_add:
                JoinInviteActivity.start(this);
                break;
            case R.id.share:
                shareInvitePoster();
                break;
            default:
                break;
        }
    }

    /**
     * The null check skips sharing once the binding class has cleared the field. The steps are:
     * create the target file, measure, capture at screen size, save the JPEG at quality 100, then
     * open the share dialog with the file path.
     */
    private void shareInvitePoster() {
        if (mShareImgLayout != null) {
            File shareImageFile = FileUtils.createShareImageFile(this);
            // The poster is measured with no size limits before captureView renders it at the
            // screen width and height from AppConfig.
            mShareImgLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            Bitmap bitmap = BitmapUtils.captureView(mShareImgLayout, AppConfig.screenWidth, AppConfig.screenHeight);
            BitmapUtils.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, 100, shareImageFile);
            ShareHelper.showShareDialog(this, shareImageFile.getAbsolutePath());
        }
    }
}
