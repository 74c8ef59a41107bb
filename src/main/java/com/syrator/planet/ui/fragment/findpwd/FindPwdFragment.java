/*
 * Resets a password with a verification code sent to the phone or email bound to the account held
 * by the FindPwdActivity host. The "type" argument picks the channel: 1 for phone and 2 for email,
 * per the code's own comments. When the view is created, the fragment binds its views, loads a
 * country code on a background thread, wires listeners and fetches the bound contact info. That
 * info either shows the form with a tip or replaces it with a failure panel. Requesting a code
 * starts a 40-second countdown on the button; typing refreshes verifyCode and password, which
 * submitReset sends, and onStop tears down panels, banner and countdown.
 */
package com.syrator.planet.ui.fragment.findpwd;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.eldabex.base.log.Logger;
import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.GsonHolder;
import com.eldabex.base.http.client.HttpClient;
import com.google.gson.reflect.TypeToken;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.config.LocaleUtils;
import com.syrator.planet.task.TaskExecutor;
import com.syrator.planet.model.CountryCode;
import com.syrator.planet.net.http.response.PwdInfoResponse;
import com.syrator.planet.net.http.response.ValidateCodeResult;
import com.syrator.planet.ui.activity.FindPwdActivity;
import com.syrator.planet.ui.widget.LoginPwdEditText;
import com.syrator.time.R;
import com.syrator.time.net.http.api.AccountApi;

import java.util.List;

public class FindPwdFragment extends FindPwdBaseFragment implements View.OnFocusChangeListener {
  @BindView(R.id.editText_newPwd) public LoginPwdEditText mPwdEt;
  @BindView(R.id.get_verifycode) public TextView mGetCodeBtn;
  @BindView(R.id.button_next) public Button mNextBtn;
  @BindView(R.id.editText_verifyCode) public EditText mVerifyCodeEt;
  @BindView(R.id.tv_bind_tips) public TextView mTipTv;
  @BindView(R.id.by_email_tip) public TextView mEmailTip;
  @BindView(R.id.find_pwd_root) public View mRootView;

  private AccountApi accountApi;
  private CountryCode countryCode;
  private CountDownTimer countDownTimer;
  private String mobile;
  private String email;
  /**
   * Sent unchanged with both the code request and the reset request.
   */
  private int type = 1;
  /**
   * Trimmed copies of the two fields. updateButtonState refreshes them on every text change, and
   * submitReset reads them.
   */
  private String verifyCode;
  private String password;

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_find_pwd, container, false);
    ButterKnife.bind(this, view);
    // Arguments must be set before the view is created; the default of 1 applies only when the key
    // is missing.
    type = getArguments().getInt("type", 1);
    accountApi = HttpClient.getInstance().create(AccountApi.class);
    loadCountryCode();
    initListeners();
    loadPwdInfo();
    return view;
  }

  @Override public void onResume() {
    super.onResume();
    // Registers again on every resume, so the host always points at the visible fragment.
    addFragmentToHost(this);
  }

  // 加载绑定的手机/邮箱信息
  private void loadPwdInfo() {
    FindPwdActivity activity = (FindPwdActivity) getActivity();
    // When the host has no account, nothing is requested and the form keeps the visibility the
    // layout gave it.
    if (!TextUtils.isEmpty(activity.getAccount())) {
      showLoading();
      accountApi.getPasswordInfo(activity.getAccount()).enqueue(new ProgressCallback<PwdInfoResponse>() {
        @Override public void onSuccess(PwdInfoResponse response) {
          // The form is shown only when a mobile or an email is present, and type decides which
          // one is needed. For example, type 2 with only a mobile hides the form and shows the
          // no-bind failure panel. Any other type leaves the form visible with the tip unchanged.
          if (response != null && response.data != null && (!TextUtils.isEmpty(response.data.mobile) || !TextUtils.isEmpty(response.data.email))) {
            mRootView.setVisibility(View.VISIBLE);
            mobile = response.data.mobile;
            email = response.data.email;
            switch (type) {
              case 1:
                // 按手机找回
                if (!TextUtils.isEmpty(mobile)) {
                  mTipTv.setText(getString(R.string.find_pwd_bind_tip_phone, mobile));
                  mEmailTip.setVisibility(View.GONE);
                } else {
                  mRootView.setVisibility(View.GONE);
                  showBindResult(R.drawable.bind_fail, getString(R.string.find_pwd_fail_no_bind), getString(R.string.back));
                }
                break;
              case 2:
                // 按邮箱找回
                if (!TextUtils.isEmpty(email)) {
                  mTipTv.setText(getString(R.string.find_pwd_bind_tip_email, email));
                  mEmailTip.setVisibility(View.VISIBLE);
                } else {
                  mRootView.setVisibility(View.GONE);
                  showBindResult(R.drawable.bind_fail, getString(R.string.find_pwd_fail_no_bind), getString(R.string.back));
                }
                break;
            }
          } else {
            // 未绑定信息
            mRootView.setVisibility(View.GONE);
            showBindResult(R.drawable.bind_fail, getString(R.string.find_pwd_fail_no_bind), getString(R.string.back));
          }
        }

        @Override
        public boolean onResult(int statusCode, @Nullable PwdInfoResponse response, @Nullable Throwable throwable) {
          // Errors hide the form first. Status -1 shows the retry banner; otherwise the server's
          // error message, or else the throwable's message, goes on the failure panel.
          mRootView.setVisibility(View.GONE);
          if (statusCode == -1) {
            showNoInternet();
          } else {
            if (response != null && !TextUtils.isEmpty(response.getErrorMessage())) {
              showBindResult(R.drawable.bind_fail, response.getErrorMessage(), getString(R.string.back));
            } else {
              showBindResult(R.drawable.bind_fail, throwable.getMessage(), getString(R.string.back));
            }
          }
          return false;
        }

        @Override public void onStart() {
          super.onStart();
          // Dismisses the loading dialog that showLoading opened before the request.
          hideProgressDialog();
        }
      });
    }
  }

  private void initListeners() {
    mVerifyCodeEt.setOnFocusChangeListener(this);
    mPwdEt.setOnFocusChangeListener(this);
    mPwdEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // A null event comes from an IME action. For hardware keys only the down event submits, so
        // one key press submits once. Returning true consumes the action in every case.
        if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
          submitReset();
        }
        return true;
      }
    });

    mPwdEt.setRightDrawableListener(new LoginPwdEditText.OnRightDrawableClickListener() {
      @Override public void onRightDrawableClick() {
        //显示or隐藏密码，并改变mPwdEt右边的图标
        Drawable drawable;
        // getVisibleState chooses the branch. The first branch switches the field to a
        // visible-password input type; the second restores the masking transformation. Both
        // branches move the cursor back to the end of the text.
        if (mPwdEt.getVisibleState()) {
          mPwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
          mPwdEt.setSelection(mPwdEt.getText().length());
          drawable = getResources().getDrawable(R.drawable.button_login_eye_invisible);
        } else {
          mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
          mPwdEt.setSelection(mPwdEt.getText().length());
          drawable = getResources().getDrawable(R.drawable.button_login_eye_visible);
        }
        // Drawables passed to setCompoundDrawables need their bounds set, or they are not drawn at
        // their intrinsic size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mPwdEt.setCompoundDrawables(null, null, drawable, null);
      }
    });

    // This replaces the listener set to this fragment a few lines above, so the selected-state
    // toggle in onFocusChange applies only to the code field. Here the eye icon is shown only
    // while the password field has focus.
    mPwdEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          Drawable draw_left;
          if (mPwdEt.getVisibleState()) {
            draw_left = getResources().getDrawable(R.drawable.button_login_eye_invisible);
          } else {
            draw_left = getResources().getDrawable(R.drawable.button_login_eye_visible);
          }
          draw_left.setBounds(0, 0, draw_left.getMinimumWidth(), draw_left.getMinimumHeight());
          mPwdEt.setCompoundDrawables(null, null, draw_left, null);
        } else {
          mPwdEt.setCompoundDrawables(null, null, null, null);
        }
      }
    });
  }

  private void submitReset() {
    FindPwdActivity activity = (FindPwdActivity) getActivity();
    // Does nothing unless the account, code and password are all non-empty. Code and password come
    // from the last updateButtonState.
    if (!TextUtils.isEmpty(activity.getAccount()) && !TextUtils.isEmpty(verifyCode) && !TextUtils.isEmpty(
        password)) {
      showLoading();
      accountApi.resetPassword(activity.getAccount(), type, verifyCode, password)
          .enqueue(new ProgressCallback<BaseResponse>() {
            @Override public void onSuccess(BaseResponse baseResponse) {
              // On success the countdown stops and the form is replaced by the success panel,
              // whose button finishes the activity.
              cancelCountDown();
              mRootView.setVisibility(View.GONE);
              showBindResult(R.drawable.bind_success, getString(R.string.find_pwd_success),
                  getString(R.string.find_pwd_re_log_in));
            }

            @Override public boolean onResult(int statusCode, @Nullable BaseResponse response,
                @Nullable Throwable throwable) {
              return false;
            }

            @Override public void onStart() {
              super.onStart();
              hideProgressDialog();
            }
          });
    }
  }

  @OnClick(R.id.get_verifycode) public void onClick(View v) {
    switch (v.getId()) {
      case R.id.get_verifycode:
        requestVerifyCode();
        break;
    }
  }

  // 获取验证码
  private void requestVerifyCode() {
    FindPwdActivity activity = (FindPwdActivity) getActivity();
    if (!TextUtils.isEmpty(activity.getAccount())) {
      showLoading();
      // The button is disabled and greyed before the request is sent. It stays so until
      // cancelCountDown restores it, which happens when the timer finishes, on a request error, or
      // in onStop.
      mGetCodeBtn.setEnabled(false);
      mGetCodeBtn.setBackgroundResource(R.drawable.bind_verify_code_dis);
      mGetCodeBtn.setTextColor(getResources().getColor(R.color.color_99));
      final int TIME_INTERVAL = 40 * 1000;
      // Ticks every 1000 ms for 40000 ms, and the label shows whole seconds left; for example,
      // 39600 ms shows 39.
      countDownTimer = new CountDownTimer(TIME_INTERVAL, 1000) {
        @Override public void onTick(long millisUntilFinished) {
          mGetCodeBtn.setText(
              getString(R.string.resend_verify_code_interval, String.valueOf(millisUntilFinished / 1000)));
        }

        @Override public void onFinish() {
          cancelCountDown();
        }
      };
      countDownTimer.start();
      // An error ends the countdown at once so the user can ask again. Success leaves the timer
      // running.
      accountApi.sendFindPasswordCode(activity.getAccount(), type).enqueue(new ProgressCallback<ValidateCodeResult>() {
        @Override public void onSuccess(ValidateCodeResult response) {
        }

        @Override public boolean onResult(int statusCode, @Nullable ValidateCodeResult response,
            @Nullable Throwable throwable) {
          cancelCountDown();
          return false;
        }

        @Override public void onStart() {
          super.onStart();
          hideProgressDialog();
        }
      });
    }
  }

  // 加载国家码
  private void loadCountryCode() {
    showLoading();
    TaskExecutor.getInstance().execute(new Runnable() {
      @Override public void run() {
        // Runs off the main thread. The country list is stored as a base64 resource; it is
        // decoded, parsed as JSON, and matched case-insensitively against the locale's region.
        String base64String = getString(R.string.country_code);
        Logger.log(base64String);
        String countries = new String(Base64.decode(base64String, Base64.DEFAULT));
        Logger.log(countries);
        String currentRegion = LocaleUtils.getRegion();
        List<CountryCode> countryCodes = GsonHolder.getGson()
            .fromJson(countries, new TypeToken<List<CountryCode>>() {
            }.getType());
        for (CountryCode countryCode : countryCodes) {
          if (countryCode.code.equalsIgnoreCase(currentRegion)) {
            FindPwdFragment.this.countryCode = countryCode;
            break;
          }
        }
        // Falls back to the default-country resource when no entry matches the region.
        if (FindPwdFragment.this.countryCode == null) {
          FindPwdFragment.this.countryCode = GsonHolder.getGson()
              .fromJson(getString(R.string.default_country), CountryCode.class);
        }
        // The dialog is hidden through the handler, so it runs on the handler's thread rather than
        // on this worker thread.
        postToHandler(new Runnable() {
          @Override public void run() {
            hideProgressDialog();
          }
        });
      }
    });
  }

  private void cancelCountDown() {
    // The only guard is that the timer was created at some point. After that, each call resets the
    // button even when no countdown is running, for example from onStop.
    if (countDownTimer != null) {
      countDownTimer.cancel();
      mGetCodeBtn.setEnabled(true);
      mGetCodeBtn.setText(R.string.get_verify_code);
      mGetCodeBtn.setBackgroundResource(R.drawable.bind_verify_code_bg);
      mGetCodeBtn.setTextColor(getResources().getColor(R.color.color_3d96ff));
    }
  }

  /**
   * Bound to both fields, so a change to either one re-evaluates the submit button.
   */
  @OnTextChanged(value = { R.id.editText_newPwd, R.id.editText_verifyCode }) public void afterPhoneNumInput(Editable s) {
    updateButtonState();
  }

  // 更新提交按钮状态
  private void updateButtonState() {
    // Both values are trimmed, so whitespace alone counts as empty and keeps the button disabled.
    verifyCode = mVerifyCodeEt.getText().toString().trim();
    password = mPwdEt.getText().toString().trim();
    if (!TextUtils.isEmpty(verifyCode) && !TextUtils.isEmpty(password)) {
      mNextBtn.setBackgroundResource(R.drawable.find_pwd_next_bg);
      mNextBtn.setEnabled(true);
    } else {
      mNextBtn.setBackgroundResource(R.drawable.find_pwd_next_disable);
      mNextBtn.setEnabled(false);
    }
  }

  @Override public void onFocusChange(View v, boolean b) {
    // Copies focus into the selected state, so a selector background can highlight the focused
    // field.
    v.setSelected(b);
  }

  @OnClick(R.id.button_next) public void onClick() {
    submitReset();
  }

  @Override public void onStop() {
    super.onStop();
    // Removing the panel and the banner on stop keeps them from staying over the activity's
    // content.
    removeBindView();
    hideNoInternetView();
    cancelCountDown();
  }

  /**
   * Tapping the retry banner loads the bound contact info again.
   */
  @Override protected void onNoInternetRetry() {
    super.onNoInternetRetry();
    loadPwdInfo();
  }
}
