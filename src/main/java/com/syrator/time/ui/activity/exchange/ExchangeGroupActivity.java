/*
 * Shows a group-exchange offer passed in by start(), collects delivery details and submits a
 * request to join the group. onCreate reads the model from the intent, shows the email or address
 * section depending on the offer type, fills the header and then fetches the usual address. The
 * address can also come back from AddressListActivity through onActivityResult. Both paths write
 * the shared address field and the address text view, which submitExchange later reads. The
 * exchange button submits only after a confirm dialog, and server error codes lead to top-up or
 * purchase screens or disable the button.
 */
package com.syrator.time.ui.activity.exchange;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.dialog.DialogHelper;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;
import com.syrator.time.event.ExchangeAppliedEvent;
import com.syrator.time.util.ExchangeTextUtils;
import com.syrator.time.model.AddressModel;
import com.syrator.time.model.ExchangeGroupModel;
import com.syrator.time.model.ExchangeModel;
import com.syrator.time.net.http.api.ExchangeApi;
import com.syrator.time.net.http.response.AddressResponse;
import com.syrator.time.net.http.response.ApplyExchangeGroupResponse;
import com.syrator.time.ui.activity.AddressListActivity;
import com.syrator.time.ui.activity.AssertsManagerActivity;
import com.syrator.time.ui.activity.ProductDetailActivity;

/**
 * 拼团兑换页面
 */
public class ExchangeGroupActivity extends BaseActivity {

    @BindView(R.id.exchange_btn)
    Button mExchangeBtn;
    @BindView(R.id.cover)
    WebImageView mCover;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.exchange_need_tv)
    TextView mExchangeNeed;
    @BindView(R.id.title_bar)
    NHTitleBar mTitleBar;
    @BindView(R.id.email)
    EditText mEmail;
    @BindView(R.id.address)
    TextView mAddressTv;
    @BindView(R.id.mark)
    EditText mMark;
    @BindView(R.id.email_layout)
    LinearLayout mEmailLayout;
    @BindView(R.id.address_layout)
    ConstraintLayout mAddressLayout;
    @BindView(R.id.usr_info)
    TextView mUsrInfo;

    /**
     * Offer being exchanged, read from the intent in onCreate; onCreate finishes the activity when
     * it is missing.
     */
    ExchangeGroupModel group;
    /**
     * Client created once in onCreate and used for submitting; loadAddress creates its own
     * instance instead.
     */
    private ExchangeApi exchangeApi;
    /**
     * Currently chosen contact: null until either the usual address loads or a pick is returned,
     * and submitExchange takes name and phone from it.
     */
    AddressModel address;

    /**
     * Packs the offer under the key "exchange", which onCreate reads back, plus the have value
     * under "have".
     */
    public static void start (Context context, ExchangeGroupModel model, long have) {
        Intent intent = new Intent(context, ExchangeGroupActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("exchange", model);
        bundle.putLong("have", have);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_group);
        ButterKnife.bind(this);

        // Without the offer nothing can be shown or submitted, so the screen closes and returns
        // before any view is filled.
        group = getIntent().getParcelableExtra("exchange");
        if (group == null) {
            finish();
            return;
        }

        // Offers of type email or gather_email show the email field, and address or gather_address
        // show the address row; any other type changes neither section's visibility.
        if (group.getType() == ExchangeModel.ExchangeType.email || group.getType() == ExchangeModel.ExchangeType.gather_email) {
            mEmailLayout.setVisibility(View.VISIBLE);
        }else if (group.getType() == ExchangeModel.ExchangeType.address || group.getType() == ExchangeModel.ExchangeType.gather_address) {
            mAddressLayout.setVisibility(View.VISIBLE);
        }
        exchangeApi = HttpClient.getInstance().create(ExchangeApi.class);
        mCover.setImageUrl(group.cover);
        mTitle.setText(group.name);
        // The price text is built from the group's ext_info together with the exchange_time_needed
        // string resource.
        mExchangeNeed.setText(ExchangeTextUtils.buildGroupPriceText(this, R.string.exchange_time_needed, group.ext_info));
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs last so that the views it may fill are already bound.
        loadAddress();
    }

    /**
     * Fetches the user's usual address and, when it is non-empty, pre-fills the address row and
     * the shared contact, marking it as usual.
     */
    private void loadAddress() {
        showLoadingDialog();
        HttpClient.getInstance().create(ExchangeApi.class)
                .getUsualAddress()
                .enqueue(new ProgressCallback<AddressResponse>() {
                    @Override
                    public void onSuccess(AddressResponse response) {
                        if (response == null || TextUtils.isEmpty(response.data.address)) {
                            return;
                        }
                        // only fill in the usual address if none was picked yet
                        if (TextUtils.isEmpty(mAddressTv.getText())) {
                            AddressResponse.DataEntity data = response.data;
                            mAddressTv.setText(data.address);
                            mUsrInfo.setVisibility(View.VISIBLE);
                            mUsrInfo.setText(data.name + "  " + data.phone);
                            // Reuses an existing model rather than replacing it, then overwrites
                            // its address, phone and name.
                            if (address == null) {
                                address = new AddressModel();
                            }
                            address.address = data.address;
                            address.phone = data.phone;
                            address.name = data.name;
                            address.is_usual = true;
                        }
                    }

                    @Override
                    public boolean onError(int errorCode, @Nullable AddressResponse response, @Nullable Throwable throwable) {
                        return false;
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Both the exchange button and the address row reach this method through the debounced
     * listeners set by the binding class.
     */
    @OnClick({R.id.exchange_btn, R.id.address_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exchange_btn:
                // Submission happens only from the confirm button; cancel does nothing and leaves
                // the form as it is.
                DialogHelper.showResDialogFull(this, R.string.exchange_group_confirm, -1,
                        R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }, R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                submitExchange();
                            }
                        });
                break;
            case R.id.address_layout:
                // The picked address comes back through onActivityResult.
                AddressListActivity.startForResult(this);
                break;
        }
    }

    /**
     * Sends the join request with the group id, the contact's name and phone, the displayed
     * address text, the email and the remark. With no contact chosen, name and phone go out as
     * empty strings, and email and remark are sent even when their sections are hidden.
     */
    private void submitExchange() {
        showLoadingWithCancel(false);
        String phone = "";
        String name = "";
        if (address != null) {
            phone =  address.phone;
            name = address.name;
        }
        exchangeApi.joinExchangeGroup(group.id, name, mAddressTv.getText().toString(),
                phone, mEmail.getText().toString(), mMark.getText().toString())
                .enqueue(new ProgressCallback<ApplyExchangeGroupResponse>() {
                    @Override
                    public void onSuccess(ApplyExchangeGroupResponse response) {
                        // On success the result screen gets the new record id and the offer type,
                        // other screens are told through an ExchangeAppliedEvent, and this screen
                        // closes.
                        ExchangeSuccessActivity.start(ExchangeGroupActivity.this, response.data.id, group.getType());
                        EventBusManager.getInstance().post(new ExchangeAppliedEvent());
                        finish();
                    }

                    // Code 10221 disables the exchange button, 10701 offers the top-up screen and
                    // 10702 offers the product page; any other code gets only the false return.
                    @Override
                    public boolean onError(int errorCode, @Nullable ApplyExchangeGroupResponse response, @Nullable Throwable throwable) {
                        // server error codes
                        if (errorCode == 10221) {
                            updateExchangeButton(false);
                        }else if (errorCode == 10701) {
                            showMoneyNotEnoughDialog();
                        }else if (errorCode == 10702) {
                            showTimeNotEnoughDialog();
                        }
                        return false;
                    }

                    @Override
                    public void onStart() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * The go_topup button opens AssertsManagerActivity, and cancel has no listener.
     */
    private void showMoneyNotEnoughDialog() {
        DialogHelper.showResDialogFull(this, 0, R.string.exchange_group_money_not_enough,
                R.string.cancel, null, R.string.go_topup, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AssertsManagerActivity.start(ExchangeGroupActivity.this);
                    }
                });
    }

    /**
     * Opens the detail page for the group's product_id so the user can buy it.
     */
    private void showTimeNotEnoughDialog() {
        DialogHelper.showResDialogFull(this, 0, R.string.exchange_group_time_not_enough,
                R.string.cancel, null, R.string.go_buy, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ProductDetailActivity.start(ExchangeGroupActivity.this, group.product_id);
                    }
                });
    }

    /**
     * Takes the "address" extra from the returned data and, when it is present, replaces the
     * shared contact and shows its name, phone and address. Because the row is then non-empty, a
     * later loadAddress response will not overwrite this pick.
     */
    @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.getExtras() != null) {
            address = data.getExtras().getParcelable("address");
            if (address != null) {
                mUsrInfo.setVisibility(View.VISIBLE);
                mUsrInfo.setText(address.name + "  " + address.phone);
                mAddressTv.setText(address.address);
            }
        }
    }

    /**
     * Switches the button between enabled with the red background and disabled with the grey
     * color_99 background; in this class it is only called with false, after error 10221.
     */
    private void updateExchangeButton(boolean have) {
        if (have) {
            mExchangeBtn.setBackgroundResource(R.drawable.bg_red);
        }else {
            mExchangeBtn.setBackgroundColor(getResources().getColor(R.color.color_99));
        }
        mExchangeBtn.setEnabled(have);
    }
}
