/*
 * Tells the user that identity verification is still needed and sends them into it. On creation it
 * binds its two text views and hands a permission check to UnverifiedPermissions, which also
 * receives the permission results. The button opens either the liveness check or the ID card step
 * and closes this screen.
 */
package com.syrator.time.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrator.planet.config.AppConfig;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.time.R;
import com.syrator.time.sensetime.idcard.IdCardActivity;
import com.syrator.time.sensetime.motion.LivenessActivity;

public class UnverifiedActivity extends BaseActivity {
    @BindView(R.id.tvResult)
    TextView mTvResult;
    @BindView(R.id.tvContent)
    TextView mTvContent;

    public static void launch(Context context) {
        Intent i = new Intent(context, UnverifiedActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unverified);
        ButterKnife.bind(this);
        // The outcome of any permission request arrives later in onRequestPermissionsResult.
        UnverifiedPermissions.checkRecordPermissions(this);
    }

    /**
     * Picks the title and body text from AppConfig.identifyType: 0 default, 1 withdrawal, 2
     * changing bank card, 3 invite. Any other value leaves the texts as the layout sets them.
     */
    public void showStatusText() {
        if (AppConfig.identifyType == 0) {
            mTvResult.setText(R.string.unverified_title);
            mTvContent.setText(R.string.unverified_content);
        } else if (AppConfig.identifyType == 1) {//提现
            mTvResult.setText(R.string.unverified_title);
            mTvContent.setText(R.string.unverified_content_to_withdraw);
        } else if (AppConfig.identifyType == 2) {//更换银行卡
            mTvResult.setText(R.string.change_bank_card);
            mTvContent.setText(R.string.unverified_content_to_change_bank_card);
        } else if (AppConfig.identifyType == 3) {//邀请
            mTvResult.setText(R.string.unverified_title);
            mTvContent.setText(R.string.unverified_content_to_invite);
        }
    }

    /**
     * A user whose ID details are already stored skips straight to the liveness check; otherwise
     * the ID card step comes first. Both start calls pass true, and this screen finishes so back
     * does not return to it.
     */
    @OnClick(R.id.button)
    public void onClick() {
        // 检查是否已经保存信息
        if (UserManager.getInstance().getUser().hasIdInfo()) {
            LivenessActivity.start(this, true);
        } else {
            IdCardActivity.start(this, true);
        }
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Result handling goes to the same helper that ran the check, passing the request code and
        // grant results.
        UnverifiedPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Shows the base class permission error and closes the screen; package-private, so only code
     * in this package can call it.
     */
    void exit() {
        super.showPermissionError();
        finish();
    }
}
