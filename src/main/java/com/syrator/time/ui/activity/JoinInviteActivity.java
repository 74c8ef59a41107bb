package com.syrator.time.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.config.ServerConfig;
import com.syrator.planet.model.BaseUser;
import com.syrator.planet.net.http.response.JoinInviteResponse;
import com.syrator.planet.net.http.response.UserResult;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.time.R;
import com.syrator.time.net.http.api.UserApi;
import com.syrator.time.net.http.call.NihaoCallAdapterFactory.NihaoCall;

/**
 * Enters a friend's invite code. Each edit looks the code up (users/invite/check) and shows the
 * inviter it belongs to; confirming joins that inviter (users/invite/join with the inviter's uid)
 * and switches to the success panel with the server's message.
 */
public class JoinInviteActivity extends BaseActivity {
    WebImageView mAvatar;
    TextView mName;
    TextView mReward;
    EditText mCodeEdit;
    RelativeLayout mJoinLayout;
    TextView mSuccessReward;
    TextView mSuccessTips;
    RelativeLayout mSuccessLayout;
    TextView mConfirmBtn;

    /**
     * The inviter of the code now in the field; null while the code is empty, unchecked or
     * unknown.
     */
    private BaseUser inviter;
    private NihaoCall<UserResult> checkCall;

    public static void start(Context context) {
        Intent intent = new Intent(context, JoinInviteActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_invite);
        ButterKnife.bind(this);

        String reward = getString(R.string.invitation_reward, ServerConfig.getInstance().getInviteReward());
        mReward.setText(reward);
        mSuccessReward.setText(reward);
        mJoinLayout.setVisibility(View.VISIBLE);
        mSuccessLayout.setVisibility(View.GONE);
        showInviter(null);
    }

    /**
     * Called on every change of the code. A pending lookup for an older text is cancelled, so
     * only the answer for the current code can show an inviter.
     */
    void afterCodeInput(Editable s) {
        if (checkCall != null) {
            checkCall.cancel();
            checkCall = null;
        }
        showInviter(null);
        final String code = s == null ? "" : s.toString().trim();
        if (TextUtils.isEmpty(code)) {
            return;
        }
        checkCall = HttpClient.getInstance().create(UserApi.class).checkInviteCode(code);
        checkCall.enqueue(new ProgressCallback<UserResult>() {
            @Override
            public void onSuccess(UserResult response) {
                if (isFinishing() || mCodeEdit == null) {
                    return;
                }
                // An answer that arrives after the code changed again is dropped.
                if (code.equals(mCodeEdit.getText().toString().trim()) && response != null) {
                    showInviter(response.data);
                }
            }

            @Override
            public boolean onResult(int errorCode, @Nullable UserResult response, @Nullable Throwable e) {
                // An unknown code keeps the confirm button disabled; the server's message is
                // shown as a toast.
                return false;
            }
        });
    }

    private void showInviter(@Nullable BaseUser user) {
        inviter = user;
        if (user == null) {
            mAvatar.setVisibility(View.INVISIBLE);
            mName.setText("");
            mConfirmBtn.setEnabled(false);
        } else {
            mAvatar.setVisibility(View.VISIBLE);
            mAvatar.setImageUrl(user.getAvatarUrl());
            mName.setText(user.getFullNameOrUserName());
            mConfirmBtn.setEnabled(true);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                join();
                break;
            case R.id.close_join:
            case R.id.close_success:
                finish();
                break;
            default:
                break;
        }
    }

    private void join() {
        if (inviter == null) {
            return;
        }
        String code = mCodeEdit.getText().toString().trim();
        mConfirmBtn.setEnabled(false);
        showLoadingDialog();
        HttpClient.getInstance().create(UserApi.class)
                .joinInvite(code, inviter.uid)
                .enqueue(new ProgressCallback<JoinInviteResponse>() {
                    @Override
                    public void onSuccess(JoinInviteResponse response) {
                        dismissLoadingDialog();
                        if (isFinishing() || mJoinLayout == null) {
                            return;
                        }
                        mJoinLayout.setVisibility(View.GONE);
                        mSuccessLayout.setVisibility(View.VISIBLE);
                        if (response != null && response.data != null) {
                            mSuccessTips.setText(response.data.message);
                        }
                        // Tells the server the success page was shown; nothing waits for the
                        // answer.
                        HttpClient.getInstance().create(UserApi.class).showInvite().enqueue((ResultCallback<BaseResponse>) null);
                    }

                    @Override
                    public boolean onResult(int errorCode, @Nullable JoinInviteResponse response, @Nullable Throwable e) {
                        dismissLoadingDialog();
                        // The same inviter may be tried again.
                        if (mConfirmBtn != null) {
                            mConfirmBtn.setEnabled(inviter != null);
                        }
                        return false;
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (checkCall != null) {
            checkCall.cancel();
        }
        super.onDestroy();
    }
}
