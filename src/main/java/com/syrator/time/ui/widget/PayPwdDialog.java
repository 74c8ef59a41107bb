/*
 * Shows a six-digit payment password prompt as a centered dialog. One EditText holds what the user
 * types, and six TextViews each show one character of it. initView inflates the layout, binds the
 * views through ButterKnife and then installs the listeners, so the cell list and the watcher
 * exist before the dialog is shown. Each text change redraws all cells, and once six characters
 * are present it passes the string to the registered PwdCompleteListener; an IME "next" action
 * with six characters does the same. show() raises the keyboard shortly after display, and
 * cancel() hides it before dismissing.
 */
package com.syrator.time.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.system.KeyboardUtils;
import com.syrator.time.R;
import com.syrator.time.ui.activity.FindPayPwdActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PayPwdDialog extends Dialog {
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
    @BindView(R.id.close_iv)
    public ImageView mClose;
    @BindView(R.id.title_tv)
    public TextView mTitleTv;
    @BindView(R.id.desc)
    public TextView mDescTv;
    @BindView(R.id.input_et)
    public EditText mInputEt;
    @BindView(R.id.forget_pwd_btn)
    public TextView mForgetBtn;
    /**
     * Optional; when null, a finished six-character entry is simply not reported.
     */
    private PwdCompleteListener completeListener;
    private Context context;
    /**
     * The six cells in display order, filled by initListeners; index i shows character i of
     * mInputEt. It is null until initListeners runs, which is why clearCodes checks it.
     */
    private ArrayList<TextView> codeViews;
    public PayPwdDialog(Context context) {
        super(context);
        initView(context);
    }

    public void setCompleteListener(PwdCompleteListener completeListener) {
        this.completeListener = completeListener;
    }


    public void setTitleText(String text) {
        mTitleTv.setText(text);
    }

    public void setDescText(String text) {
        mDescTv.setText(text);
    }

    /**
     * Empties every cell and resets its background to the lock drawable. It does not clear
     * mInputEt's own text, so the next edit redraws the cells from whatever the input still holds.
     */
    public void clearCodes() {
        if (codeViews != null) {
            for (TextView v : codeViews) {
                v.setText("");
                v.setBackground(context.getResources().getDrawable(R.drawable.icon_lock));
            }
            mInputEt.setFocusable(false);
        }
    }

    public void initView(Context context) {
        this.context = context;
        View v = View.inflate(this.context, R.layout.dialog_pay_pwd, null);
        // requestWindowFeature must run before setContentView or Android throws. The transparent
        // background and the 0.3 dim leave only the layout's own content visible over a lightly
        // darkened screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.setContentView(v);
        getWindow().setDimAmount(0.3f);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        // Binding has to follow setContentView and come before initListeners, because
        // initListeners reads the bound mInputEt and cell fields.
        ButterKnife.bind(this, v);
        initListeners();
    }

    /**
     * A tap on any cell, or on the row around them (code_ll), opens the keyboard for the input, so
     * the cells themselves never take focus. The forgot-password action opens FindPayPwdActivity
     * and then closes this dialog.
     */
    @OnClick({R.id.close_iv, R.id.code_et1, R.id.code_et2, R.id.code_et3, R.id.code_et4, R.id.code_et5, R.id.code_et6, R.id.code_ll, R.id.forget_pwd_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                cancel();
                break;
            case R.id.code_ll:
            case R.id.code_et1:
            case R.id.code_et2:
            case R.id.code_et3:
            case R.id.code_et4:
            case R.id.code_et5:
            case R.id.code_et6:
                KeyboardUtils.showKeyboard(mInputEt);
                break;
            case R.id.forget_pwd_btn:
                FindPayPwdActivity.launch(getContext());

                cancel();
                break;
        }
    }

    private void initListeners() {
        codeViews = new ArrayList<>();
        codeViews.add(mCodeEt1);
        codeViews.add(mCodeEt2);
        codeViews.add(mCodeEt3);
        codeViews.add(mCodeEt4);
        codeViews.add(mCodeEt5);
        codeViews.add(mCodeEt6);
        mInputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // Only a full six-character entry is reported; a shorter one is ignored.
                    // Returning false lets the editor still apply its default handling of the
                    // action.
                    if (mInputEt.length() == 6) {
                        if (completeListener != null) {
                            completeListener.onComplete(mInputEt.getText().toString());
                        }
                    }
                }
                return false;
            }
        });
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing first matters on deletion: when "1234" becomes "123", the fourth cell
                // would otherwise keep showing "4".
                for (TextView v : codeViews) {
                    v.setText("");
                }
                for (int i = 0; i < s.length(); i++) {
                    // Characters past the sixth have no cell, so they are not shown anywhere.
                    if (i < codeViews.size()) {
                        codeViews.get(i).setText(s.subSequence(i, i + 1));
                    }
                }
                // Fires each time an edit leaves exactly six characters, so deleting and retyping
                // the last digit reports the code again.
                if (s.length() == 6) {
                    if (completeListener != null) {
                        completeListener.onComplete(s.toString());
                    }
                }
            }
        });
    }


    @Override
    public void cancel() {
        // Hides the keyboard while the input is still attached, before the base class dismisses
        // the window.
        KeyboardUtils.hideKeyboard(mInputEt);
        super.cancel();
    }

    @Override
    public void show() {
        super.show();
        // Requests the keyboard 100 ms after super.show() so the window has time to appear. The
        // task cancels its own Timer, so the timer thread ends after this single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                KeyboardUtils.showKeyboard(mInputEt);
                timer.cancel();
            }
        }, 100);
    }

    /**
     * Callback that receives the six characters typed.
     */
    public interface PwdCompleteListener {
        void onComplete(String code);
    }
}
