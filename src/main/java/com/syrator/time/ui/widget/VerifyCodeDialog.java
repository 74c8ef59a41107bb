/*
 * Shows a centered, title-less dialog for entering a verification code. It has a title, a
 * description, a send-code button, back and close icons, a code layout, and a text field with a
 * commit button. init inflates the layout, and ButterKnife.bind fills the annotated fields and
 * routes taps on the close, back and send views to onClick. Pressing send starts a countdown that
 * disables the button and relabels it each second, and resetSendCodeButton restores the button
 * when the timer ends or the dialog is dismissed. Three paths report a code to
 * OnCodeInputListener: CodeLayout completion, the keyboard Done action and the commit button.
 */
package com.syrator.time.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.system.KeyboardUtils;
import com.syrator.time.R;

import java.util.Timer;
import java.util.TimerTask;

public class VerifyCodeDialog extends Dialog {
    private Context mContext;
    private OnSendCodeListener sendCodeListener;
    private OnCodeInputListener codeInputListener;
    private OnBackListener backListener;
    private OnCloseListener closeListener;
    /**
     * Created on the first startCountDown call and reused by later calls.
     */
    private CountDownTimer countDownTimer;


    @BindView(R.id.send_code_btn)
    public Button mSendCodeBtn;

    @BindView(R.id.title_tv)
    public TextView mTitleTv;

    @BindView(R.id.desc)
    public TextView mDescTv;

    @BindView(R.id.code_layout)
    public CodeLayout mCodeLayout;

    @BindView(R.id.back_iv)
    ImageView mBackIv;

    @BindView(R.id.close_iv)
    ImageView mCloseIv;

    @BindView(R.id.editText)
    EditText mEditText;

    @BindView(R.id.btn_commit)
    Button mBtnCommit;

    public VerifyCodeDialog(Context context) {
        super(context);
        init(context);
    }

    public void setTitle(String title) {
        this.mTitleTv.setText(title);
    }

    public void setDesc(String desc) {
        this.mDescTv.setText(desc);
    }

    public void setCodeCount(int count) {
        this.mCodeLayout.setCodeCount(count);
    }


    public void setOnSendCodeListener(OnSendCodeListener listener) {
        sendCodeListener = listener;
    }

    public void setOnCodeInputListener(OnCodeInputListener listener) {
        codeInputListener = listener;
    }


    public void setOnBackListener(OnBackListener listener) {
        backListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }


    /**
     * setListeners must run after ButterKnife.bind, because the view fields it uses are null until
     * then. requestWindowFeature has to come before setContentView.
     */
    public void init(Context context) {
        mContext = context;
        View view = View.inflate(context, R.layout.layout_verify_code, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        getWindow().getAttributes().gravity = Gravity.CENTER;
        getWindow().setDimAmount(0.3f);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        ButterKnife.bind(this, view);

        setListeners();
    }


    @OnClick({R.id.close_iv, R.id.back_iv, R.id.send_code_btn})
    public void onClick(View v) {
        // A close listener replaces the default cancel, so with a listener set the dialog stays
        // open unless the listener closes it.
        switch (v.getId()) {
            case R.id.close_iv:
                if (closeListener != null) {
                    closeListener.onClose();
                } else {
                    this.cancel();
                }
                break;

            case R.id.back_iv:
                handleBack();
                break;

            case R.id.send_code_btn:
                if (sendCodeListener != null) {
                    // The countdown starts before the callback runs, and only when a listener is
                    // set. With no listener the tap does nothing.
                    startCountDown();
                    sendCodeListener.onSendCode();
                }
                break;

            default:
                break;
        }
    }


    private void setListeners() {

        mCodeLayout.setOnCompleteListener(new CodeLayout.OnCompleteListener() {
            @Override
            public void onComplete(String text) {
                if (codeInputListener != null) {
                    codeInputListener.onCodeComplete(text);
                }
            }
        });

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // Unlike the commit button, this path also passes empty text. Returning false
                // leaves the action unconsumed, so the default IME handling still runs.
                if (keyCode == EditorInfo.IME_ACTION_DONE) {
                    if (codeInputListener != null) {
                        codeInputListener.onCodeComplete(v.getEditableText().toString());
                    }
                }
                return false;
            }
        });

        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (codeInputListener != null) {
                    String text = mEditText.getEditableText().toString();
                    // Empty input is ignored, so the listener only sees non-empty text from this
                    // button.
                    if (!TextUtils.isEmpty(text)) {
                        codeInputListener.onCodeComplete(text);
                    }
                }
            }
        });
    }

    /**
     * Does nothing until a countdown has been started once. After that it stops the timer and
     * restores the enabled button's text, background and color.
     */
    public void resetSendCodeButton() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            mSendCodeBtn.setEnabled(true);
            mSendCodeBtn.setText(R.string.send_verify_code);
            mSendCodeBtn.setBackgroundResource(R.drawable.btn_confirm_pay_bg);
            mSendCodeBtn.setTextColor(mContext.getResources().getColor(R.color.color_ff));
        }
    }

    @Override
    public void dismiss() {
        resetSendCodeButton();
        // The keyboard is hidden before the dialog's window goes away.
        KeyboardUtils.hideSoftInput(mEditText);
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }


    /**
     * A back listener replaces the default back handling, which cancels the dialog. The back icon
     * and the hardware back key both come here.
     */
    public void handleBack() {
        if (backListener != null) {
            backListener.onBack();
        } else {
            super.onBackPressed();
        }
    }


    public interface OnSendCodeListener {
        void onSendCode();
    }


    public interface OnCodeInputListener {
        void onCodeComplete(String code);
    }

    public interface OnBackListener {
        void onBack();
    }

    public interface OnCloseListener {
        void onClose();
    }


    /**
     * The button is disabled before the timer starts. The timer runs 90 seconds and ticks once a
     * second.
     */
    public void startCountDown() {
        mSendCodeBtn.setEnabled(false);
        mSendCodeBtn.setBackgroundResource(R.drawable.btn_confirm_pay_dis);
        mSendCodeBtn.setTextColor(mContext.getResources().getColor(R.color.color_66));
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(90 * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the partial second; for example, 45,300 ms remaining
                    // shows as 45.
                    mSendCodeBtn.setText(mContext.getString(R.string.resend_verify_code_interval, String.valueOf(millisUntilFinished
                            / 1000)));
                }

                @Override
                public void onFinish() {
                    // The reset sets the send label, and the next line replaces it. So once a
                    // countdown has finished, the button reads resend instead of send.
                    resetSendCodeButton();
                    mSendCodeBtn.setText(mContext.getResources().getString(R.string.resend_verify_code));
                }
            };
        }
        // Calling start on the existing timer restarts it from the full 90 seconds.
        countDownTimer.start();
    }

    @Override
    public void show() {
        super.show();

        // 延时弹出键盘
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                KeyboardUtils.showSoftInput(mEditText);
                timer.cancel();
            }
        }, 100);
    }
}
