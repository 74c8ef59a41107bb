/*
 * Shows a feedback form where the user types text, sees a live character count and submits it.
 * onCreate binds the views, attaches a watcher that rewrites the count after each edit and sets
 * the initial count. A tap on the submit button reaches onClick, which rejects empty text with a
 * toast. Otherwise submitFeedback posts the text through FeedbackApi, and the screen closes on
 * success.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.util.ToastUtils;
import com.syrator.time.R;
import com.syrator.time.net.http.api.FeedbackApi;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {
  @BindView(R.id.title)
  public NHTitleBar mTitle;

  @BindView(R.id.feedback_et)
  public EditText mContentEt;

  @BindView(R.id.content_length)
  public TextView mLength;

  @BindView(R.id.submit_btn)
  public Button mSubmit;

  /**
   * Starts the screen from any context with no extras.
   */
  public static void launch(Context context) {
    Intent intent = new Intent(context, FeedBackActivity.class);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_feed_back);
    // Binding must come first; until it runs, mContentEt, mLength and mTitle are null.
    ButterKnife.bind(this);

    mContentEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The count is s.length(), the number of characters, formatted into feed_back_length;
        // typing "hello" fills it with 5.
        mLength.setText(getString(R.string.feed_back_length, s.length()));
      }
    });
    // Set once here because the watcher fires only on later edits, so any text already in the
    // field would otherwise have no count.
    mLength.setText(getString(R.string.feed_back_length, mContentEt.length()));

    mTitle.setLeftBtnListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        FeedBackActivity.this.finish();
      }
    });
  }

  @OnClick({ R.id.submit_btn })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.submit_btn:
        // isEmpty is true only for null or zero-length text; whitespace-only text passes and is
        // sent.
        if (TextUtils.isEmpty(mContentEt.getText())) {
          ToastUtils.showToast(R.string.feed_back_is_empty);
          return;
        }
        submitFeedback();
        break;
    }
  }

  private void submitFeedback() {
    // The loading view is shown with cancel disabled and is dismissed again in the callback's
    // onStart.
    showLoadingWithCancel(false);
    HttpClient.getInstance()
        .create(FeedbackApi.class)
        .submitFeedback(mContentEt.getText().toString())
        .execute(new ProgressCallback<BaseResponse>() {
      @Override public void onStart() {
        super.onStart();
        FeedBackActivity.this.dismissLoadingDialog();
      }

      @Override public void onSuccess(BaseResponse response) {
        ToastUtils.showToast(R.string.feed_back_success);
        FeedBackActivity.this.finish();
      }

      // On failure finish is not called, so the screen stays open with the typed text intact.
      @Override public boolean onError(int errorType, @Nullable BaseResponse response, @Nullable Throwable throwable) {
        return false;
      }
    });
  }
}
