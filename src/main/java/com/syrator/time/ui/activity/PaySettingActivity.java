/*
 * Lets the user edit one group of pay prices and send them to the server: the normal, VIP or
 * question group, chosen by an int extra. onCreate reads that extra. setupViews then inflates only
 * the matching stub and fills its fields from the current user through one bind method. It also
 * attaches input filters and one shared text watcher. While the user types, the watcher keeps the
 * unit labels and the commit button in step. commitSettings turns each field's text into request
 * values with getPriceText, and submitRequest sends the call, refreshes the user and closes the
 * screen. The fields of the groups not chosen stay null, so the helpers either skip null fields or
 * switch on settingType.
 */
package com.syrator.time.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.dialog.DialogHelper;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.model.BaseUser;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.net.http.response.UserResult;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.util.ToastUtils;
import com.syrator.time.R;
import com.syrator.time.model.CostType;
import com.syrator.time.model.ViewType;
import com.syrator.time.net.http.api.CostConfigApi;
import com.syrator.time.net.http.call.NihaoCallAdapterFactory.NihaoCall;

import java.math.BigDecimal;

public class PaySettingActivity extends BaseActivity {


    /**
     * ButterKnife fills these fields through the generated binding class, which assigns them
     * directly, so they cannot be private.
     */
    @BindView(R.id.stub_normal)
    ViewStub mNormalStub;
    @BindView(R.id.stub_vip)
    ViewStub mVipStub;
    @BindView(R.id.stub_answr)
    ViewStub mAnswrStub;

    @BindView(R.id.surpport_value)
    TextView mSurpportValue;

    @BindView(R.id.title)
    NHTitleBar mTitleBar;

    @BindView(R.id.enablecash_setting)
    LinearLayout mCashLayout;

    @BindView(R.id.announce_tip)
    TextView mAnnounceTipTv;

    @BindView(R.id.btn_commit)
    Button mCommitBtn;

    /**
     * The user read once in setupViews. Its cost type decides the unit labels, the input type, and
     * whether getPriceText scales the price.
     */
    private BaseUser user;
    TextView normalUnitTv;
    private TextView monthUnitTv, yearUnitTv, msgUnitTv, interactUnitTv;
    private EditText normalCostEt, msgPriceEt, questionPriceEt, vipMonthEt;
    private EditText vipYearEt;
    /**
     * 0, 1 or 2 selects the normal, VIP or question group. It is -1 when the intent lacks the
     * extra; then no stub is inflated and commit sends nothing.
     */
    private int settingType;
    private CostConfigApi api;


    /**
     * The bind method seeds this from the user and the option dialog changes it; each request
     * sends it as 1 or 0.
     */
    private boolean supportCash;
    private String secondUnit;
    private String yuanUnit;
    /**
     * A decimal keyboard, used only for cash prices; other cost types get plain integer input in
     * setupInputFilters.
     */
    private int priceInputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;

    /**
     * The setting int travels in the pay_set extra, which onCreate reads back.
     */
    public static void start(Context context, int setting) {
        Intent intent = new Intent(context, PaySettingActivity.class);
        intent.putExtra("pay_set", setting);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_setting);
        // Binding must run before the title bar and the stubs are used below, because those fields
        // are null until then.
        ButterKnife.bind(this);
        settingType = getIntent().getIntExtra("pay_set", -1);
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        api = HttpClient.getInstance().create(CostConfigApi.class);
        setupViews();
    }

    private void setupViews() {
        user = UserManager.getInstance().getUser();
        // The unit strings are loaded before the switch because every bind method reads them.
        secondUnit = getString(R.string.second_unit);
        yuanUnit = getString(R.string.yuan_unit);
        switch (settingType) {
            case 0://通用设置
                View normal = mNormalStub.inflate();
                normalCostEt = (EditText) normal.findViewById(R.id.normal_cost);
                normalUnitTv = (TextView) normal.findViewById(R.id.normal_unit);
                bindNormalSettings();
                break;
            case 1://会员设置
                View vip = mVipStub.inflate();
                vipMonthEt = (EditText) vip.findViewById(R.id.vip_month_tv);
                vipYearEt = (EditText) vip.findViewById(R.id.vip_year_tv);
                monthUnitTv = (TextView) vip.findViewById(R.id.month_unit);
                yearUnitTv = (TextView) vip.findViewById(R.id.year_unit);
                bindVipSettings();
                break;
            case 2://问答设置
                View answer = mAnswrStub.inflate();
                msgPriceEt = (EditText) answer.findViewById(R.id.msg_price);
                questionPriceEt = (EditText) answer.findViewById(R.id.question_price);
                msgUnitTv = (TextView) answer.findViewById(R.id.msg_unit);
                interactUnitTv = (TextView) answer.findViewById(R.id.interact_unit);
                bindQuestionSettings();
                break;
        }

        // All five fields are passed, but only those of the inflated stub are non-null and get
        // filters. This runs after the bind method, so the first commit-button state reflects the
        // prefilled text. The watcher is added only here, so that prefill does not fire it.
        setupInputFilters(normalCostEt, msgPriceEt, questionPriceEt, vipMonthEt, vipYearEt);
        final String[] options = new String[]{getString(R.string.surpport), getString(R.string.no_surpport)};
        mSurpportValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Option 0 is the supported choice, so supportCash just records whether the first
                // row was picked.
                DialogHelper.showListDialogAt(PaySettingActivity.this, "", options, 0, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        mSurpportValue.setText(options[position]);
                        supportCash = position == 0;
                    }
                });
            }
        });
        // This must follow the switch, because the bind method is what sets supportCash from the
        // user.
        mSurpportValue.setText(supportCash ? options[0] : options[1]);
        // The cash option row is shown only to time-based users, and never in the question group.
        mCashLayout.setVisibility(user.getCost_type() == CostType.time && settingType != 2 ? View.VISIBLE : View.GONE);


    }


    /**
     * A field is prefilled only when the saved value is positive. Otherwise it stays empty and its
     * unit label keeps its initial visibility until the watcher changes it. A cost type that is
     * neither time nor cash fills nothing.
     */
    private void bindNormalSettings() {
        if (user.getCost_type() == CostType.time) {
            normalUnitTv.setText(secondUnit);
            if (user.default_moment_cost > 0) {
                normalCostEt.setText(String.valueOf(user.default_moment_cost));
                normalUnitTv.setVisibility(View.VISIBLE);
            }
        } else if (user.getCost_type() == CostType.cash) {
            normalUnitTv.setText(yuanUnit);
            // Cash prices are strings, so zero is judged numerically: "0.00" counts as empty and
            // is not shown.
            if (!isEmptyOrZero(user.default_moment_price)) {
                normalCostEt.setText(String.valueOf(user.default_moment_price));
                normalUnitTv.setVisibility(View.VISIBLE);
            }
        }
        supportCash = user.moment_support_cash;
        mTitleBar.setTitle(R.string.normal_setting);
        mAnnounceTipTv.setText(getString(R.string.moment_set_tip_normal));
    }

    /**
     * Uses the same scheme as bindNormalSettings for two fields, which share one unit string per
     * cost type.
     */
    private void bindQuestionSettings() {
        if (user.getCost_type() == CostType.time) {
            msgUnitTv.setText(secondUnit);
            interactUnitTv.setText(secondUnit);
            if (user.chat_cost > 0) {
                msgPriceEt.setText(String.valueOf(user.chat_cost));
                msgUnitTv.setVisibility(View.VISIBLE);
            }
            if (user.question_cost > 0) {
                questionPriceEt.setText(String.valueOf(user.question_cost));
                interactUnitTv.setVisibility(View.VISIBLE);
            }
        } else if (user.getCost_type() == CostType.cash) {
            msgUnitTv.setText(yuanUnit);
            interactUnitTv.setText(yuanUnit);
            if (!isEmptyOrZero(user.chat_price)) {
                msgPriceEt.setText(user.chat_price);
                msgUnitTv.setVisibility(View.VISIBLE);
            }
            if (!isEmptyOrZero(user.question_price)) {
                questionPriceEt.setText(user.question_price);
                interactUnitTv.setVisibility(View.VISIBLE);
            }
        }
        supportCash = user.interact_support_cash;
        mTitleBar.setTitle(R.string.interact_setting);
        mAnnounceTipTv.setText(getString(R.string.moment_set_tip_qust_answr));
    }

    private void bindVipSettings() {
        if (user.getCost_type() == CostType.time) {
            monthUnitTv.setText(R.string.month_second_unit);
            yearUnitTv.setText(R.string.year_second_unit);
            if (user.monthly_cost > 0) {
                vipMonthEt.setText(String.valueOf(user.monthly_cost));
                monthUnitTv.setVisibility(View.VISIBLE);
            }
            if (user.yearly_cost > 0) {
                vipYearEt.setText(String.valueOf(user.yearly_cost));
                yearUnitTv.setVisibility(View.VISIBLE);
            }
        } else if (user.getCost_type() == CostType.cash) {
            monthUnitTv.setText(R.string.month_yuan_unit);
            yearUnitTv.setText(R.string.year_yuan_unit);
            if (!isEmptyOrZero(user.monthly_price)) {
                vipMonthEt.setText(user.monthly_price);
                monthUnitTv.setVisibility(View.VISIBLE);
            }
            if (!isEmptyOrZero(user.yearly_price)) {
                vipYearEt.setText(user.yearly_price);
                yearUnitTv.setVisibility(View.VISIBLE);
            }
        }
        supportCash = user.moment_support_cash;
        mTitleBar.setTitle(R.string.vip_setting);
        mAnnounceTipTv.setText(getString(R.string.moment_set_tip_vip));

    }

    /**
     * True for null or empty text and for any value at or below zero, such as "0.00" or "-1". Text
     * that is not a number makes the BigDecimal constructor throw NumberFormatException.
     */
    private boolean isEmptyOrZero(String value) {
        return TextUtils.isEmpty(value) || new BigDecimal(value).compareTo(BigDecimal.ZERO) <= 0;
    }

    /**
     * Clicks on both the tip and the commit button arrive here, but only the commit button leads
     * to an action.
     */
    @OnClick({R.id.announce_tip, R.id.btn_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                commitSettings();
                break;
        }
    }

    private void commitSettings() {
        // When settingType matches no case, nothing is built or sent.
        NihaoCall<BaseResponse> call = null;
        switch (settingType) {
            case 0:
                // The single field's value fills both price positions of the request.
                call = api.setCommonCost(getPriceText(normalCostEt), getPriceText(normalCostEt), supportCash ? 1 : 0);
                submitRequest(call);
                break;
            case 1:
                // The call is built before any dialog, so it holds the field values from the
                // moment commit was tapped.
                final NihaoCall<BaseResponse> vipCostCall = api.setVipCost(getPriceText(vipMonthEt),
                        getPriceText(vipYearEt), getPriceText(vipMonthEt), getPriceText(vipYearEt), supportCash ? 1 : 0);
                // Reads the user fresh from UserManager. A user whose view type is not vip must
                // confirm first; cancel passes no listener, so the built call is then never sent.
                if (UserManager.getInstance().getUser().getView_type() != ViewType.vip) {
                    DialogHelper.showResDialogFull(PaySettingActivity.this, 0, R.string.moment_setting_tip, R.string.cancel, null, R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submitRequest(vipCostCall);
                        }
                    });
                } else {
                    submitRequest(vipCostCall);
                }
                break;
            case 2:
                call = api.setQuestionCost(getPriceText(msgPriceEt), getPriceText(questionPriceEt),
                        getPriceText(msgPriceEt), getPriceText(questionPriceEt), supportCash ? 1 : 0);
                submitRequest(call);
                break;
        }


    }

    /**
     * A null call does nothing. Otherwise a loading dialog shows. On success the code toasts and
     * asks UserManager to refresh the user. It dismisses the dialog and finishes as soon as that
     * refresh reports onStart, without waiting for the refresh to end. The request's onResult also
     * dismisses the dialog.
     */
    private void submitRequest(NihaoCall<BaseResponse> call) {
        if (call != null) {
            showLoadingDialog();
            call.enqueue(new ResultCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    ToastUtils.showShort(R.string.set_success);
                    UserManager.getInstance().refreshUser(new ResultCallback<UserResult>() {
                        @Override
                        public void onSuccess(UserResult result) {
                        }

                        @Override
                        public boolean onResult(int code, @Nullable UserResult result, @Nullable Throwable throwable) {
                            return false;
                        }

                        @Override
                        public void onStart() {
                            dismissLoadingDialog();
                            finish();
                        }
                    });
                }

                @Override
                public boolean onResult(int code, @Nullable BaseResponse response, @Nullable Throwable throwable) {
                    dismissLoadingDialog();
                    return false;
                }
            });
        }

    }

    /**
     * Every price field shares this watcher, so it finds which field changed by comparing the
     * edited text with each field's text. When two fields hold the same text, both unit labels
     * follow. For example, typing "3" into month while year is "3" shows both labels.
     */
    TextWatcher priceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A unit label is visible only while its field has text.
            int visibility = s.length() > 0 ? View.VISIBLE : View.GONE;

            switch (settingType) {
                case 0:
                    updateCommitButton(normalCostEt);
                    normalUnitTv.setVisibility(visibility);
                    break;
                case 1:
                    updateCommitButton(vipMonthEt, vipYearEt);
                    if (s.toString().equals(vipMonthEt.getText().toString())) {
                        monthUnitTv.setVisibility(visibility);
                    }
                    if (s.toString().equals(vipYearEt.getText().toString())) {
                        yearUnitTv.setVisibility(visibility);
                    }
                    break;
                case 2:
                    updateCommitButton(msgPriceEt, questionPriceEt);
                    if (s.toString().equals(msgPriceEt.getText().toString())) {
                        msgUnitTv.setVisibility(visibility);
                    }
                    if (s.toString().equals(questionPriceEt.getText().toString())) {
                        interactUnitTv.setVisibility(visibility);
                    }
                    break;
            }

        }
    };

    /**
     * Returns true when at least one non-null field has text; for example, an empty month and a
     * year of "12" enable the button. Null fields are skipped, and when none is non-null the
     * button stays disabled.
     */
    private boolean updateCommitButton(EditText... ets) {
        boolean allEmpty = true;
        for (EditText et : ets) {
            if (et != null) {
                // Once any field has text, allEmpty becomes false and later empty fields leave it
                // false.
                allEmpty = TextUtils.isEmpty(et.getText()) ? (allEmpty ? true : false) : false;
            }
        }
        mCommitBtn.setEnabled(!allEmpty);
        if (allEmpty) {
            mCommitBtn.setBackgroundResource(R.drawable.bg_btn_disenable);
            mCommitBtn.setTextColor(getResources().getColor(R.color.color_99));
        } else {
            mCommitBtn.setBackgroundResource(R.drawable.bg_corner_blue);
            mCommitBtn.setTextColor(getResources().getColor(R.color.color_ff));
        }
        return allEmpty ? false : true;
    }


    private void setupInputFilters(EditText... ets) {
        if (ets != null) {
            updateCommitButton(ets);
            for (EditText et : ets) {
                if (et != null) {
                    // Cash users may type decimals; every other cost type gets integer-only input.
                    et.setInputType(user.getCost_type() == CostType.cash ? priceInputType : InputType.TYPE_CLASS_NUMBER);
                    et.setFilters(new InputFilter[]{new DecimalInputFilter()});
                    et.addTextChangedListener(priceWatcher);
                }
            }
        }
    }

    /**
     * Empty text or a lone dot becomes "0". For cash, the text is multiplied by 100 and BigDecimal
     * keeps its scale, so "12.5" gives "1250.0" and "12.34" gives "1234.00". Other cost types send
     * the text unchanged.
     */
    private String getPriceText(EditText et) {
        return TextUtils.isEmpty(et.getText()) || ".".equals(et.getText().toString()) ? "0" : user.getCost_type() == CostType.cash ? new BigDecimal(et.getText().toString()).multiply(new BigDecimal(100)).toPlainString() : et.getText().toString();
    }

    // Rejects a leading dot and keeps at most two digits after the decimal point.
    class DecimalInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // An empty source is a deletion, and returning null accepts it as it is.
            if ("".equals(source.toString())) {
                return null;
            }
            String dValue = dest.toString();
            // A dot typed into an empty field is dropped by returning an empty replacement.
            if (".".equals(source.toString()) && TextUtils.isEmpty(dValue)) {
                return "";
            }
            // The field's text as it would be after this edit.
            String result = dValue.substring(0, dstart) + source.subSequence(start, end) + dValue.substring(dend);
            // split drops trailing empty strings, so "8." has only one part and passes; a second
            // part exists only once a digit follows the dot.
            String[] splitArray = result.split("\\.");
            if (splitArray.length > 1) {
                String dotValue = splitArray[1];
                // The check is based on the text after the edit. With "8.5", typing "9" gives
                // diff 0 and is accepted as "8.59". With "8.59", typing a decimal digit gives
                // diff 1, and it is cut to nothing.
                int diff = dotValue.length() - 2;
                if (diff > 0) {
                    // Only the surplus is trimmed, from the end of the inserted text. Pasting
                    // "123" after "8.5" gives diff 2 and keeps "1", giving "8.51". Math.max stops
                    // the end index from falling before start when diff exceeds the inserted
                    // length.
                    return source.subSequence(start, Math.max(start, end - diff));
                }
            }
            return null;
        }
    }


}
