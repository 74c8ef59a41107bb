/*
 * Collects a six-digit payment password twice and, when both entries match, saves it on the
 * server. Typing goes into one EditText, whose text is mirrored character by character into six
 * display cells. The step field decides whether the next button stores the first entry or compares
 * the confirmation against it. A matching confirmation either resets the password with the card
 * number and verify code from the launch intent (when type is 1) or updates the user profile. Both
 * paths post the password in a TextValueHolder event and close the screen on success.
 */
package com.syrator.time.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.system.KeyboardUtils;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.net.http.response.UserResult;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.util.ToastUtils;
import com.syrator.time.R;
import com.syrator.time.event.TextValueHolder;
import com.syrator.time.net.http.api.AccountApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SetPayPwdActivity extends BaseActivity {

  /**
   * 0 while the first entry is awaited, 1 once it has been stored and the confirmation is awaited;
   * nothing sets it back to 0.
   */
  private int step = 0;

  /**
   * Launches like startWithdraw with the flag false, so the default announcement text stays.
   */
  public static void start(Context context) {
    startWithdraw(context, false);
  }

  public static void startWithdraw(Context context, boolean isWithdraw) {
    Intent intent = new Intent(context, SetPayPwdActivity.class);
    intent.putExtra("isWithDraw", isWithdraw);
    context.startActivity(intent);
  }

  /**
   * Does not set isWithDraw, so readIntent leaves it false; a type of 1 selects the reset request
   * in onClick.
   */
  public static void startWithCard(Context context, int type, String cardNum, String verifyCode) {
    Intent intent = new Intent(context, SetPayPwdActivity.class);
    intent.putExtra("type", type);
    intent.putExtra("card_num", cardNum);
    intent.putExtra("verify_code", verifyCode);
   context.startActivity(intent);
  }

  @BindView(R.id.input_note)
  public TextView mInputNote;
  @BindView(R.id.code_et1)
  public TextView mCodeEt1;
  @BindView(R.id.code_et2)
  public TextView mCodeEt2;
  @BindView(R.id.code_et3)
  public TextView mCodeEt3;
  @BindView(R.id.code_et4)
  public TextView mCodeEt4;
  @BindView(R.id.code_et5)
  public TextView mCodeEt5;
  @BindView(R.id.code_et6)
  public TextView mCodeEt6;
  @BindView(R.id.title_bar)
  public NHTitleBar mTitleBar;
  @BindView(R.id.next_btn)
  public TextView mNextBtn;
  @BindView(R.id.input_announce)
  public TextView mInputAnnounce;
  @BindView(R.id.input_et)
  public EditText mInputEt;

  private boolean isWithdraw;
  /**
   * Stays -1 when the intent carries no type, which sends a matching confirmation to
   * submitPayPassword.
   */
  private int type = -1;
  private String cardNum;
  private String verifyCode;
  /**
   * Holds the first entry once step moves to 1; it is both the value the confirmation is compared
   * with and the value sent.
   */
  private String payPassword;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_set_pay_pwd);
    ButterKnife.bind(this);
    // Must run after binding and before initViews, which reads isWithdraw to choose the
    // announcement text.
    readIntent();
    initViews();
    mTitleBar.setLeftBtnListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
  }

  private void readIntent() {

    Intent intent = getIntent();
    if (intent != null) {
      isWithdraw = intent.getBooleanExtra("isWithDraw", false);
      type = intent.getIntExtra("type", -1);
      cardNum = intent.getStringExtra("card_num");
      verifyCode = intent.getStringExtra("verify_code");
    }
  }

  /**
   * The six display cells in order, so index i shows the i-th typed character.
   */
  ArrayList<TextView> codeViews;

  private void initViews() {

    if (isWithdraw) {
      mInputAnnounce.setText(R.string.please_set_pay_password_first);
    }
    codeViews = new ArrayList<>();
    codeViews.add(mCodeEt1);
    codeViews.add(mCodeEt2);
    codeViews.add(mCodeEt3);
    codeViews.add(mCodeEt4);
    codeViews.add(mCodeEt5);
    codeViews.add(mCodeEt6);

    mInputEt.addTextChangedListener(new EmptyTextWatcher() {
      @Override public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);
        // Every cell is blanked first so deleted characters disappear, then characters fill cells
        // from the left and any past the sixth are ignored. For example, the text "123" shows 1, 2
        // and 3 in the first three cells and leaves the last three empty.
        for (TextView view : codeViews) {
          view.setText("");
        }

        for (int i = 0; i < editable.length(); i++) {
          if (i < codeViews.size()) codeViews.get(i).setText(editable.subSequence(i, i + 1));
        }
      }
    });
  }

  @OnClick({
      R.id.next_btn,
      R.id.code_ll,
      R.id.code_et1,
      R.id.code_et2,
      R.id.code_et3,
      R.id.code_et4,
      R.id.code_et5,
      R.id.code_et6
  }) public void onClick(View view) {

    switch (view.getId()) {
      case R.id.code_ll:
      case R.id.code_et1:
      case R.id.code_et2:
      case R.id.code_et3:
      case R.id.code_et4:
      case R.id.code_et5:
      case R.id.code_et6:
        // Tapping any digit cell or their row hides the soft keyboard attached to mInputEt.
        KeyboardUtils.hideKeyboard(mInputEt);
        break;
      case R.id.next_btn:
        String content = mInputEt.getText().toString();
        // Only exactly six characters pass; empty, shorter or longer input shows the error toast
        // and leaves step unchanged.
        if (TextUtils.isEmpty(content) || content.length() != 6) {
          ToastUtils.show(R.string.verify_code_error);
          return;
        }
        if (step == 0) {
          // The first entry is kept, the cells and input are cleared, and the prompt and button
          // text switch to the confirmation stage.
          this.payPassword = content;
          for (TextView view1 : codeViews) {
            view1.setText("");
          }
          mInputEt.setText("");
          mInputEt.requestFocus();
          mInputAnnounce.setText(getString(R.string.set_pay_pwd_twice));
          mNextBtn.setText(getString(R.string.finish));
          step = 1;
        } else {
          // On a mismatch the note is shown and step stays 1, so the user retries the confirmation
          // against the same first entry.
          if (!content.equals(payPassword)) {
            mInputNote.setVisibility(View.VISIBLE);
            mInputNote.setText(getString(R.string.set_pay_pwd_error_again));
          } else {
            // 重置支付密码
            if (type == 1) {
              showLoadingWithCancel(false);
              // Sends the card number and verify code from the launch intent together with the
              // confirmed password.
              HttpClient.getInstance()
                  .api(AccountApi.class)
                  .resetPayPassword(cardNum, verifyCode, payPassword)
                  .enqueue(new ProgressCallback<BaseResponse>() {
                    @Override public boolean onResult(int code, @Nullable BaseResponse s,
                        @Nullable Throwable error) {
                      return false;
                    }

                    @Override public void onSuccess(BaseResponse t) {
                      // Subscribers on the event bus receive the new password before this screen
                      // finishes.
                      TextValueHolder textValueHolderCard = new TextValueHolder();
                      textValueHolderCard.text = payPassword;
                      EventBusManager.getInstance().post(textValueHolderCard);
                      finish();
                    }

                    @Override
                    public void onStart() {
                      super.onStart();
                      dismissLoadingDialog();
                    }
                  });
            } else {
              submitPayPassword();
            }
          }
        }
        break;
    }
  }

  /**
   * 设置支付密码
   */
  private void submitPayPassword() {
    showLoadingWithCancel(false);

    // The password is sent as the single pay_password field of a profile update.
    Map<String, String> map = new HashMap<>();
    map.put("pay_password", payPassword);
    HttpClient.getInstance()
        .api(com.syrator.planet.net.http.api.account.AccountApi.class)
        .updateProfile(map)
        .enqueue(new ProgressCallback<UserResult>() {
          @Override public boolean onResult(int code, @Nullable UserResult s,
              @Nullable Throwable error) {
            ToastUtils.show(R.string.set_fail);
            return false;
          }

          @Override public void onSuccess(UserResult t) {
            ToastUtils.show(R.string.set_success);
            // The returned user data goes to UserManager before the event is posted and the screen
            // closes.
            UserManager.getInstance().setUser(t.data);
            TextValueHolder textValueHolderCard = new TextValueHolder();
            textValueHolderCard.text = payPassword;
            EventBusManager.getInstance().post(textValueHolderCard);
            finish();
          }

          @Override
          public void onStart() {
            super.onStart();
            dismissLoadingDialog();
          }
        });
  }

  /**
   * A TextWatcher with empty callbacks, so the input listener only has to override
   * afterTextChanged.
   */
  public class EmptyTextWatcher implements TextWatcher {

    @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override public void afterTextChanged(Editable editable) {

    }
  }
}
