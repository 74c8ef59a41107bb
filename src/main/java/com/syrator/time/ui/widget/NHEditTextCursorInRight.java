/*
 * Compound input row that wraps an EditText with a title, a warning icon that opens a hint dialog,
 * a clear icon, a scan icon and a verify-code button, configured from the NHEditText styleable
 * when built from XML. Text changes flow through afterTextInput, which swaps the clear and scan
 * icons when the verified flag is on and then notifies the registered InputChangeListener. Callers
 * supply card holder details with setVerifyInfo and choose a request with setActionType before the
 * verify button is tapped. getVerifyCode then disables the button, sends the request and, on
 * success, runs a 60-second countdown that ends by re-enabling it.
 */
package com.syrator.time.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.R;
import com.syrator.time.net.http.api.BankApi;
import com.syrator.time.sensetime.bankcard.BankCardActivity;
import com.syrator.time.sensetime.idcard.IdCardActivity;

/**
 * 描述：带清除、扫描和验证码按钮的输入框
 */
public class NHEditTextCursorInRight extends RelativeLayout {
    @BindView(R.id.imgWarn)
    ImageView mImgWarn;
    @BindView(R.id.imgClear)
    ImageView mImgClear;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.etInput)
    EditText mEtInput;
    @BindView(R.id.imgScan)
    ImageView mImgScan;
    @BindView(R.id.btnVerify)
    Button mBtnVerify;

    /**
     * Selects what the scan icon launches: 1 is the bank card scan and 2 the ID card scan, while
     * any other value keeps the icon hidden.
     */
    private int scanType;
    /**
     * When true, afterTextInput shows the clear icon for non-empty text and the scan icon for
     * empty text; when false it leaves both icons alone.
     */
    private boolean verified;
    private boolean verifyButtonVisible;
    private Context context;
    private NHHintDialog hintDialog;
    private InputChangeListener inputChangeListener;
    /**
     * This and the four fields below are stored by setVerifyInfo and read when the verify button
     * sends its request.
     */
    private String holderName;
    private String idNumber;
    private String cardNumber;
    private String phoneNumber;
    private String smsCode;
    /**
     * Created on the first successful request and reused afterwards.
     */
    private CountDownTimer countDownTimer;
    /**
     * 0, the default, sends the bind-card request and 1 the change-card code request; it is set
     * through setActionType.
     */
    private int actionType;

    public NHEditTextCursorInRight(Context context) {
        super(context);
        init(context, null);
    }

    public NHEditTextCursorInRight(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NHEditTextCursorInRight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With this as root and no attachToRoot argument, the layout's children are attached
        // directly to this RelativeLayout.
        View view = inflater.inflate(R.layout.layout_et_cursor_right, this);
        ButterKnife.bind(this, view);

        mEtInput.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the EditText still handles the touch itself.
                mEtInput.setEnabled(true);
                return false;
            }
        });

        if (attrs != null) {
            TypedArray ta = this.context.obtainStyledAttributes(attrs, com.syrator.planet.R.styleable.NHEditText);
            applyAttributes(ta);
            // The TypedArray is recycled only after applyAttributes has read every index from it.
            ta.recycle();
        }
    }

    private void applyAttributes(TypedArray ta) {

        // Attributes are read by position in the styleable array: 0 title, 1 hint, 2 hint dialog
        // type, 3 verified, 4 verify button visibility, 5 maximum length, 6 input type, 7 scan
        // type.
        CharSequence title = ta.getText(0);
        if (title != null) {
            mTvTitle.setText(title);
        }

        CharSequence hint = ta.getText(1);
        if (hint != null) {
            mEtInput.setHint(hint);
        }

        // Defaults to -1 when absent, which leaves the warning icon hidden and no dialog built.
        int hintDialogType = ta.getInt(2, -1);
        showHintDialog(hintDialogType);

        verified = ta.getBoolean(3, false);
        verifyButtonVisible = ta.getBoolean(4, false);
        if (verifyButtonVisible) {
            mBtnVerify.setVisibility(VISIBLE);
        }

        // 0 or absent adds no length filter; setFilters replaces any filters set by the layout.
        int inputLength = ta.getInt(5, 0);
        if (inputLength > 0) {
            mEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputLength)});
        }

        // 1 makes the field numeric and 2 a phone field; any other value keeps the layout's input
        // type.
        int inputType = ta.getInt(6, 0);
        if (inputType == 1) {
            mEtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (inputType == 2) {
            mEtInput.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        scanType = ta.getInt(7, 0);
        if (scanType == 1 || scanType == 2) {
            mImgScan.setVisibility(VISIBLE);
        }
    }

    /**
     * Takes a string resource id, resolved through the context saved in init.
     */
    public void setTitle(int title) {
        mTvTitle.setText(context.getString(title));
    }

    public void setContent(String content) {
        mEtInput.setText(content);
    }

    public void setVerifiedInfo(String info) {
        // Cleared before setText so the afterTextInput call that setText triggers does not toggle
        // the clear and scan icons, which are hidden below.
        verified = false;
        // The builder holds "replace" plus two spaces; a lock icon span covers the first seven
        // characters so only the icon shows, and info follows after the spaces.
        SpannableStringBuilder builder = new SpannableStringBuilder("replace "+" ");
        builder.setSpan(new ImageSpan(getContext(),
                R.drawable.icon_lock_bank_card, ImageSpan.ALIGN_BASELINE), 0, "replace".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(info);

        mEtInput.setText(builder);
        // Disabled so the locked text cannot be edited.
        mEtInput.setEnabled(false);
        mImgClear.setVisibility(GONE);
        mImgScan.setVisibility(GONE);
    }

    public void setHint(@StringRes int hint) {
        mEtInput.setHint(hint);
    }

    public String getInputContent() {
        return mEtInput.getText().toString();
    }

    /**
     * Stores the values for the next verify request and enables the button only when all five are
     * non-empty; e.g. an empty smsCode keeps it disabled with the disabled style.
     */
    public void setVerifyInfo(String holderName,
                              String idNumber,
                              String cardNumber,
                              String phoneNumber,
                              String smsCode) {

        this.holderName = holderName;
        this.idNumber = idNumber;
        this.cardNumber = cardNumber;
        this.phoneNumber = phoneNumber;
        this.smsCode = smsCode;

        if (TextUtils.isEmpty(holderName)
                || TextUtils.isEmpty(idNumber)
                || TextUtils.isEmpty(cardNumber)
                || TextUtils.isEmpty(phoneNumber)
                || TextUtils.isEmpty(smsCode)) {

            mBtnVerify.setTextAppearance(getContext(), R.style.Button_Verify_DisEnable);
            mBtnVerify.setEnabled(false);
        } else {
            mBtnVerify.setTextAppearance(getContext(), R.style.Button_Verify_Enable);
            mBtnVerify.setEnabled(true);
        }
    }

    /**
     * Any non-negative type shows the warning icon; 1 picks the phone number texts and every other
     * non-negative type the card number texts.
     */
    public void showHintDialog(int type) {
        if (type >= 0) {
            mImgWarn.setVisibility(VISIBLE);
            int hintTitle;
            int hintDes;
            if (type == 1) {
                hintTitle = R.string.phone_number_hint_title;
                hintDes = R.string.phone_number_hint_des;
            } else {
                hintTitle = R.string.card_number_hint_title;
                hintDes = R.string.card_number_hint_des;
            }

            // The dialog is built only on the first call with a non-negative type; later calls
            // keep its original texts.
            if (hintDialog == null) {
                hintDialog =
                        new NHHintDialog.Builder(getContext())
                                .setTexts(hintTitle, hintDes, R.string.got_it)
                                .build();
                hintDialog.getWindow()
                        .setBackgroundDrawableResource(android.R.color.transparent);
                hintDialog.getWindow().setLayout(
                        getResources().getDimensionPixelSize(R.dimen.hint_dialog_width),
                        getResources().getDimensionPixelSize(R.dimen.hint_dialog_height));
                hintDialog.setCanceledOnTouchOutside(false);
            }
        }
    }


    @OnTextChanged(value = R.id.etInput, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextInput(Editable editable) {
        String input = editable.toString();

        if (verified) {
            if (!TextUtils.isEmpty(input)) {
                mImgClear.setVisibility(VISIBLE);
                mImgScan.setVisibility(GONE);
            } else {
                mImgClear.setVisibility(GONE);
                mImgScan.setVisibility(VISIBLE);
            }
        }

        // The listener is told of every change, whatever the verified flag.
        if (inputChangeListener != null) {
            inputChangeListener.onInputChanged();
        }
    }

    public boolean hasInputContent() {
        String content = mEtInput.getText().toString();
        return isNotEmpty(content);
    }

    private boolean isNotEmpty(String content) {
        return !TextUtils.isEmpty(content);
    }

    @OnClick({R.id.imgWarn, R.id.imgClear, R.id.btnVerify, R.id.imgScan})
    public void onClick(View view) {
        if (view.getId() == R.id.imgWarn) {
            // imgWarn does nothing when no dialog was built, that is, when no non-negative hint
            // type was applied.
            if (hintDialog != null) {
                hintDialog.show();
            }
        } else if (view.getId() == R.id.imgClear) {
            mEtInput.setText("");
        } else if (view.getId() == R.id.btnVerify) {
            getVerifyCode();
        } else if (view.getId() == R.id.imgScan) {
            // Scan types match applyAttributes: 1 is the bank card and 2 the ID card.
            if (scanType == 1) {
                BankCardActivity.launch(getContext(), 2);
            } else if (scanType == 2) {
                IdCardActivity.start(getContext(), false);
            }
        }
    }

    private void getVerifyCode() {

        // Disabling first stops repeated taps while the request runs.
        setButtonEnable(false);

        ProgressCallback<BaseResponse> responseProgressCallback = new ProgressCallback<BaseResponse>() {
            @Override
            public boolean onResult(int i, @Nullable BaseResponse result, @Nullable Throwable throwable) {
                // Runs on every result, re-enabling the button and resetting its label.
                setButtonEnable(true);
                return false;
            }

            @Override
            public void onSuccess(BaseResponse result) {

                if (countDownTimer == null) {
                    // Counts down 60 000 ms in 1 000 ms steps; e.g. with 42 000 ms left, 42 is
                    // shown in the count_down_retry text, and onFinish restores the enabled
                    // button.
                    countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            mBtnVerify.setText(String.format(getResources().
                                    getString(R.string.count_down_retry), millisUntilFinished / 1000));
                        }

                        @Override
                        public void onFinish() {

                            setButtonEnable(true);
                        }
                    };
                }
                // Reuses the one timer, starting its countdown again from the full 60 seconds.
                countDownTimer.start();
            }
        };

        BankApi bankApi = HttpClient.getInstance().create(BankApi.class);
        // Any actionType other than 0 or 1 sends no request, which leaves the button disabled.
        if (actionType == 0) { //绑卡发送验证码
            bankApi.bindBankCard(holderName, idNumber, cardNumber, phoneNumber, smsCode)
                    .enqueue(responseProgressCallback);
        } else if (actionType == 1) { //换卡发送验证码

            bankApi.getBankCardChangeCode(cardNumber, phoneNumber).enqueue(responseProgressCallback);
        }
    }

    private void setButtonEnable(boolean enable) {

        // Only the enabled path resets the label; the disabled path leaves the text to the
        // countdown ticks.
        if (enable) {
            mBtnVerify.setEnabled(true);
            mBtnVerify.setText(R.string.get_verify_code);
            mBtnVerify.setBackgroundResource(R.drawable.button_stroke_color99_bg);
            mBtnVerify.setTextColor(getResources().getColor(R.color.color_4d));
        } else {
            mBtnVerify.setEnabled(false);
            mBtnVerify.setBackgroundResource(R.drawable.button_stroke_colorcc_bg);
            mBtnVerify.setTextColor(getResources().getColor(R.color.color_b3));
        }
    }

    public void setCallbackListener(InputChangeListener listener) {
        this.inputChangeListener = listener;
    }

    public void setActionType(int type) {
        this.actionType = type;
    }

    /**
     * Notified with no arguments after every text change in the input; implementers can read the
     * text with getInputContent.
     */
    public interface InputChangeListener {
        void onInputChanged();
    }


}
