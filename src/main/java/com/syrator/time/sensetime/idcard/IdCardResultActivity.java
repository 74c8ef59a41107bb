/*
 * Shows the fields and front image of the card read by IdCardActivity, taking them from
 * IdCardInfoHolder rather than from intent extras. onCreate binds the views through ButterKnife
 * and finishes at once when no result is stored. Otherwise it fills the screen and asks
 * UserManager to refresh the user. The button leads to LivenessActivity when a number was read, or
 * back to a new scan when it was not.
 */
package com.syrator.time.sensetime.idcard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;
import com.syrator.time.sensetime.motion.LivenessActivity;
import com.sensetime.library.finance.ocr.card.IdCardInfo;

public class IdCardResultActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    NHTitleBar mTitlebar;
    @BindView(R.id.nameTv)
    TextView mNameTv;
    @BindView(R.id.sexTv)
    TextView mSexTv;
    @BindView(R.id.minzuTv)
    TextView mMinzuTv;
    @BindView(R.id.birthdayTv)
    TextView mBirthdayTv;
    @BindView(R.id.idTv)
    TextView mIdTv;
    @BindView(R.id.idcardIv)
    WebImageView mIdcardIv;
    @BindView(R.id.button)
    Button mButton;
    @BindView(R.id.failTv)
    TextView mFailTv;

    public static void start(Context context) {
        Intent intent = new Intent(context, IdCardResultActivity.class);
        context.startActivity(intent);
    }

    private IdCardInfo cardInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card_result);

        ButterKnife.bind(this);

        // Null when no result was stored; the screen then closes without drawing anything.
        cardInfo = IdCardInfoHolder.getCardInfo();
        if (cardInfo == null) {
            finish();
        } else {
            showCardInfo();
            // 刷新用户信息
            UserManager.getInstance().refreshUser((ResultCallback) null);
        }
    }

    /**
     * 显示身份证信息
     */
    private void showCardInfo() {
        mTitlebar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mNameTv.setText(cardInfo.getName());
        mSexTv.setText(cardInfo.getSex());
        mMinzuTv.setText(cardInfo.getNation());
        mBirthdayTv.setText(cardInfo.getBirthday());
        String number = cardInfo.getNumber();
        mIdTv.setText(number);
        // A missing number is treated as a failed read: the button becomes a retry and the failure
        // hint is shown.
        if (number != null) {
            mButton.setText(R.string.continue_verify);
            mButton.setBackgroundColor(getResources().getColor(R.color.color_3d96ff));
            mFailTv.setText("");
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LivenessActivity.start(IdCardResultActivity.this, false);
                    finish();
                }
            });
        } else {
            mButton.setText(R.string.retry_verify);
            mButton.setBackgroundColor(getResources().getColor(R.color.color_33));
            mFailTv.setText(R.string.scan_idcard_fail_hint);
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passing true makes the new scan open this screen again on success.
                    IdCardActivity.start(IdCardResultActivity.this, true);
                    finish();
                }
            });
        }
        int[] front = cardInfo.getFrontImage();
        // The pixel array is read as a 1280 x 800 image, so it must hold at least 1,024,000 values
        // or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(front, 1280, 800, Bitmap.Config.RGB_565);
        mIdcardIv.setImage(bitmap, ScalingUtils.ScaleType.CENTER_INSIDE);
    }
}
