/*
 * Runs the pay-password recovery flow. The screen shows the user's name; the user enters an
 * identity number, and Next checks that it is not empty before opening a verification-code dialog.
 * showVerifyDialog wires the dialog's back, close, resend and code-complete events, requests a
 * first code and starts the countdown. requestVerifyCode and submitVerifyCode both send the
 * identity number through the AccountApi built in onCreate. An accepted code opens
 * SetPayPwdActivity and finishes this screen.
 */
package com.syrator.time.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;
import com.syrator.time.net.http.api.AccountApi;
import com.syrator.time.ui.widget.VerifyCodeDialog;

/**
 * 找回支付密码
 */
public class FindPayPwdActivity extends BaseActivity {
  /**
   * Created once in onCreate and shared by both requests; it is null before onCreate runs.
   */
  private AccountApi identityApi;

  @BindView(R.id.rootview)
  public View mRootView;

  @BindView(R.id.actual_name)
  public TextView mActualName;

  @BindView(R.id.identity_num)
  public EditText mIdentity;

  @BindView(R.id.next_btn)
  public Button mNext;

  @BindView(R.id.title_bar)
  public NHTitleBar mTitle;

  public static void launch(Context context) {
    Intent intent = new Intent(context, FindPayPwdActivity.class);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_find_pay_pwd);
    ButterKnife.bind(this);

    // The name comes from UserManager's current user, the same user whose mobile fills the dialog
    // text later.
    mActualName.setText(UserManager.getInstance().getUser().name);

    mTitle.setLeftBtnListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        FindPayPwdActivity.this.finish();
      }
    });

    identityApi = HttpClient.getInstance().create(AccountApi.class);
  }

  @OnClick({ R.id.next_btn })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.next_btn:
        // Only emptiness is checked; the error is shown on the field itself and the dialog is not
        // opened.
        if (TextUtils.isEmpty(mIdentity.getText())) {
          mIdentity.setError(getString(R.string.identity_error));
          return;
        }

        showVerifyDialog();
        break;
    }
  }

  private void showVerifyDialog() {
    final VerifyCodeDialog dialog = new VerifyCodeDialog(this);
    dialog.setTitle(getString(R.string.find_pwd));
    // The subtitle format's placeholder is filled with the current user's mobile number.
    dialog.setDesc(String.format(getString(R.string.find_pay_pwd_subtitle), UserManager.getInstance().getUser().mobile));
    dialog.setOnBackListener(new VerifyCodeDialog.OnBackListener() {
      @Override public void onBack() {
        // Back cancels only the dialog and shows the root view, leaving the user on this screen to
        // edit the number.
        mRootView.setVisibility(View.VISIBLE);
        dialog.cancel();
      }
    });
    dialog.setOnCloseListener(new VerifyCodeDialog.OnCloseListener() {
      @Override public void onClose() {
        // Close cancels the dialog and also finishes the activity, ending the flow.
        dialog.cancel();
        FindPayPwdActivity.this.finish();
      }
    });
    dialog.setOnSendCodeListener(new VerifyCodeDialog.OnSendCodeListener() {
      @Override public void onSendCode() {
        requestVerifyCode(dialog);
      }
    });
    dialog.setOnCodeInputListener(new VerifyCodeDialog.OnCodeInputListener() {
      @Override public void onCodeComplete(String code) {
        submitVerifyCode(code, dialog);
      }
    });

    // The first code is requested before the dialog appears, and the countdown starts after show,
    // so the resend timer runs while the dialog is visible.
    requestVerifyCode(dialog);
    dialog.show();
    dialog.startCountDown();
  }

  private void requestVerifyCode(final VerifyCodeDialog dialog) {
    showLoadingWithCancel(false);
    identityApi.sendPayPasswordCode(mIdentity.getText().toString()).execute(new ProgressCallback<BaseResponse>() {
      @Override public void onStart() {
        super.onStart();
        FindPayPwdActivity.this.dismissLoadingDialog();
      }

      @Override public void onSuccess(BaseResponse response) {

      }

      @Override public boolean onError(int errorType, @Nullable BaseResponse response, @Nullable Throwable throwable) {
        // A failed request cancels the dialog and returns the user to the form; on success nothing
        // is needed, since the dialog already waits for input.
        dialog.cancel();
        return false;
      }
    });
  }

  private void submitVerifyCode(final String code, final VerifyCodeDialog dialog) {
    // 提交验证码
    showLoadingWithCancel(false);
    identityApi.submitPayPasswordCode(mIdentity.getText().toString(), code).execute(new ProgressCallback<BaseResponse>() {
      @Override public void onStart() {
        super.onStart();
        FindPayPwdActivity.this.dismissLoadingDialog();
      }

      @Override public void onSuccess(BaseResponse response) {
        // Passes the same identity number, the accepted code and the literal 1 on, then cancels
        // the dialog and finishes so Back does not return here.
        SetPayPwdActivity.startWithCard(FindPayPwdActivity.this, 1, mIdentity.getText().toString(), code);
        dialog.cancel();
        FindPayPwdActivity.this.finish();
      }

      // A failed submission leaves the dialog open so another code can be entered.
      @Override public boolean onError(int errorType, @Nullable BaseResponse response, @Nullable Throwable throwable) {
        return false;
      }
    });
  }
}
