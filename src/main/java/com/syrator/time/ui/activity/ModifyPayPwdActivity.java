/*
 * Lets the user change the payment password in three screens driven by the step field. Typing goes
 * into one hidden EditText, and a watcher copies its characters into six separate boxes. Tapping
 * any box, or the row holding them, opens the keyboard for that hidden field. With each press of
 * next, step 0 sends the entry to checkPayPassword and, only after the server accepts it, stores
 * it as oldPwd and moves to step 1. Step 1 stores the entry as newPwd. Step 2 either submits it
 * with oldPwd through updatePayPassword, or returns to step 1 when the two entries differ. step,
 * oldPwd and newPwd are shared between the click handler and the network callbacks.
 */
package com.syrator.time.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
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
import com.eldabex.base.system.KeyboardUtils;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.util.ToastUtils;
import com.syrator.time.R;
import com.syrator.time.net.http.api.AccountApi;

import java.util.ArrayList;

public class ModifyPayPwdActivity extends BaseActivity {

    /**
     * Needs only a Context; no extras are passed, so the flow always starts at step 0.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,ModifyPayPwdActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.next)
    public Button mNext;

    @BindView(R.id.title_bar)
    public NHTitleBar mTitle;

    // 0: verify current password, 1: enter new password, 2: confirm new password
    public int step = 0;

    @BindView(R.id.error_tip_tv)
    public TextView mErrorTip;

    @BindView(R.id.tip_tv)
    public TextView mTipTv;

    @BindView(R.id.pwd_et1)
    public TextView mCodeEt1;
    @BindView(R.id.pwd_et2)
    public TextView mCodeEt2;
    @BindView(R.id.pwd_et3)
    public TextView mCodeEt3;
    @BindView(R.id.pwd_et4)
    public TextView mCodeEt4;
    @BindView(R.id.pwd_et5)
    public TextView mCodeEt5;
    @BindView(R.id.pwd_et6)
    public TextView mCodeEt6;
    @BindView(R.id.input_et)
    public EditText mInputEt;

    /**
     * Order matters: index i shows character i of the hidden input.
     */
    ArrayList<TextView> codeViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pay_pwd);
        ButterKnife.bind(this);
        mTitle.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        setupCodeViews();
    }

    /**
     * Called after ButterKnife.bind, since it reads the bound box fields.
     */
    private void setupCodeViews() {
        codeViews = new ArrayList<>();
        codeViews.add(mCodeEt1);
        codeViews.add(mCodeEt2);
        codeViews.add(mCodeEt3);
        codeViews.add(mCodeEt4);
        codeViews.add(mCodeEt5);
        codeViews.add(mCodeEt6);

        // mirror each typed character of the hidden input into its own box
        mInputEt.addTextChangedListener(new PayPwdTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // All six boxes are blanked first, so deleting a character also clears its box.
                // For example, "123" fills boxes 1 to 3 and leaves 4 to 6 empty.
                for (TextView codeView : codeViews) {
                    codeView.setText("");
                }
                for (int i = 0; i < s.length(); i++) {
                    // Characters beyond the sixth stay in the hidden field but have no box to show
                    // them.
                    if(i < codeViews.size()) {
                        codeViews.get(i).setText(s.subSequence(i, i + 1));
                    }
                }
            }
        });
    }

    /**
     * Empty implementation of all three TextWatcher callbacks, so the anonymous subclass above
     * overrides only afterTextChanged.
     */
    public class PayPwdTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @OnClick({R.id.next,R.id.pwd_et1,R.id.pwd_et2,R.id.pwd_et3,R.id.pwd_et4,R.id.pwd_et5,R.id.pwd_et6,R.id.code_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pwd_et1:
            case R.id.pwd_et2:
            case R.id.pwd_et3:
            case R.id.pwd_et4:
            case R.id.pwd_et5:
            case R.id.pwd_et6:
            case R.id.code_ll:
                // Every box and the row around it open the keyboard on the hidden field, because
                // the boxes themselves only display text.
                KeyboardUtils.showSoftInput(mInputEt);
                break;
            case R.id.next:
                switch (step) {
                    case 0:
                        // The check is asynchronous and step stays 0 until it succeeds, so
                        // pressing next again before the reply sends another check.
                        verifyOldPwd();

                        break;
                    case 1:
                        mTipTv.setText(R.string.input_new_pay_pwd_again);
                        // The entry is read before clearInput, which empties the field.
                        newPwd = getInputText();
                        clearInput();
                        step = 2;
                        break;
                    case 2:
                        // Step 2 is only reached after step 1 has set newPwd, so it is non-null
                        // here.
                        if (newPwd.equals(getInputText())) {
                            submitNewPwd();
                        } else {
                            mTipTv.setText(R.string.input_new_pay_pwd);
                            mErrorTip.setVisibility(View.VISIBLE);
                            mErrorTip.setText(R.string.set_pay_pwd_error_again);
                            ToastUtils.show(R.string.set_pay_pwd_error_again);
                            // On a mismatch, step goes back to 1, so both new entries are asked
                            // for again. oldPwd from step 0 is kept.
                            step = 1;
                            clearInput();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * setText("") also triggers the mirroring watcher; the explicit loop blanks the boxes as well.
     * requestFocus keeps typing in the hidden field.
     */
    private void clearInput() {
        for (TextView codeView : codeViews) {
            codeView.setText("");
        }
        mInputEt.setText("");
        mInputEt.requestFocus();
    }

    @NonNull
    private String getInputText() {
        // Editable.toString never returns null, which backs the @NonNull.
        return mInputEt.getText().toString();
    }

    /**
     * Reads the confirmation entry from the field. onClick has just checked that it equals newPwd.
     * oldPwd is the value accepted in step 0.
     */
    private void submitNewPwd() {
        showLoadingWithCancel(false);
        HttpClient.getInstance()
                .create(AccountApi.class)
                .updatePayPassword(getInputText(),oldPwd)
                .enqueue(new ProgressCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The screen closes only on success.
                        finish();
                    }

                    @Override
                    public boolean onResult(int code, @Nullable BaseResponse response, @Nullable Throwable throwable) {
                        return false;
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        dismissLoadingDialog();
                    }
                });
    }

    private String oldPwd;
    private String newPwd;

    private boolean verifyOldPwd() {
        showLoadingWithCancel(false);
        // Captured in a final local so the callback stores the value that was actually checked,
        // even if the field changes while the request is pending.
        final String pwd = getInputText();
        HttpClient.getInstance()
                .create(AccountApi.class)
                .checkPayPassword(pwd)
                .enqueue(new ProgressCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mErrorTip.setVisibility(View.GONE);
                        mTipTv.setText(R.string.input_new_pay_pwd);
                        step = 1;
                        // Uses the value that was sent for this check.
                        oldPwd = pwd;
                        clearInput();
                    }

                    @Override
                    public boolean onResult(int code, @Nullable BaseResponse response, @Nullable Throwable throwable) {
                        // Only the visibility changes here, so the tip shows whatever text it last
                        // held.
                        mErrorTip.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        dismissLoadingDialog();
                    }
                });
        // Always false; the real outcome arrives later in the callbacks, and onClick ignores this
        // value.
        return false;
    }
}
