/*
 * Shows one exchange item passed in through the launching intent and submits an exchange request
 * for it. start packs the ExchangeModel into the intent; onCreate reads it back, shows the email
 * or the address section according to its type, and fills in the cover, title and price text.
 * Tapping the address row opens the address list, and its result fills selectedAddress and the
 * address views. Tapping exchange asks for confirmation, then submitExchange sends the item id
 * with the entered fields. On success it opens the success screen, posts an ExchangeSuccessEvent
 * and closes.
 */
package com.syrator.time.ui.activity.exchange;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.dialog.DialogHelper;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.util.ToastUtils;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;
import com.syrator.time.util.ExchangeTextUtils;
import com.syrator.time.event.ExchangeSuccessEvent;
import com.syrator.time.model.AddressModel;
import com.syrator.time.model.ExchangeModel;
import com.syrator.time.net.http.api.ProductApi;
import com.syrator.time.net.http.response.ApplyExchangeResponse;
import com.syrator.time.ui.activity.AddressListActivity;

public class ExchangeActivity extends BaseActivity {

    /**
     * Key under which start stores the model and onCreate reads it back, so both sides must use
     * this same constant.
     */
    private final static String EXCHANGE = "exchange";

    ExchangeModel exchangeModel;

    @BindView(R.id.title_bar)
    NHTitleBar mTitleBar;
    @BindView(R.id.cover)
    WebImageView mCover;
    @BindView(R.id.title_tv)
    TextView mTitle;

    @BindView(R.id.exchange_need_tv)
    TextView mExchangeNeed;
    @BindView(R.id.exchange_name)
    TextView mName;

    @BindView(R.id.address_btn)
    ImageView mSetAddress;

    @BindView(R.id.exchange_btn)
    Button mExchangeBtn;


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


    private ProductApi exchangeApi;

    /**
     * Set only in onActivityResult and null until an address is picked; while null, submitExchange
     * sends empty name and mobile strings.
     */
    AddressModel selectedAddress;

    public static void start(Context context, ExchangeModel exchangeModel) {
        Intent intent = new Intent(context, ExchangeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXCHANGE, exchangeModel);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        ButterKnife.bind(this);


        // Without a model nothing can be shown or submitted, so the screen closes at once, and the
        // return keeps the rest of onCreate from dereferencing null.
        exchangeModel = getIntent().getParcelableExtra(EXCHANGE);
        if (exchangeModel == null) {
            finish();
            return;
        }
        // Only the section matching the exchange type is made visible here; the fields of both
        // sections are still read on submit.
        if (exchangeModel.getType() == ExchangeModel.ExchangeType.email) {
            mEmailLayout.setVisibility(View.VISIBLE);
        } else if (exchangeModel.getType() == ExchangeModel.ExchangeType.address) {
            mAddressLayout.setVisibility(View.VISIBLE);
        }

        exchangeApi = HttpClient.getInstance().create(ProductApi.class);

        mCover.setImageUrl(exchangeModel.cover);
        mTitle.setText(exchangeModel.name);

        mExchangeNeed.setText(ExchangeTextUtils.buildSpannablePriceText(this,
                R.string.exchange_time_needed, exchangeModel.ext_info));
        mName.setText(exchangeModel.name);

        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The view binding wires both ids to this one method, so the switch tells them apart by view
     * id.
     */
    @OnClick({R.id.address_layout, R.id.exchange_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address_layout:
                AddressListActivity.startForResult(this);
                break;

            case R.id.exchange_btn:
                // Submission runs only from the confirm button; the cancel listener does nothing
                // further.
                DialogHelper.showResDialogFull(this, R.string.exchange_confirm,
                        -1, R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        },
                        R.string.confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                submitExchange();
                            }
                        });
                break;
        }
    }


    private void submitExchange() {
        showLoadingWithCancel(false);

        // Empty strings rather than null are sent for name and mobile when no address was picked.
        String name = "";
        String mobile = "";
        if (selectedAddress != null) {
            mobile = selectedAddress.phone;
            name = selectedAddress.name;
        }
        // Every field is sent whatever the type, so an email exchange still sends the address text
        // and an address exchange still sends the email box contents.
        exchangeApi.applyExchange(exchangeModel.id, name, mAddressTv.getText().toString(),
                mobile, mEmail.getText().toString(),
                mMark.getText().toString()).enqueue(new ProgressCallback<ApplyExchangeResponse>() {
            @Override
            public void onSuccess(ApplyExchangeResponse faithsResponse) {
                ToastUtils.showToast(R.string.trade_success);

                // Opens the success screen with the id from the response, broadcasts the event
                // through the bus, then closes this screen.
                ExchangeSuccessActivity.start(ExchangeActivity.this, faithsResponse.data.id);
                EventBusManager.getInstance().post(new ExchangeSuccessEvent());
                finish();
            }

            @Override
            public boolean onResult(int code, @Nullable ApplyExchangeResponse data, @Nullable Throwable error) {
                // When the server answers with code 10221, the exchange button is greyed out and
                // disabled so it can't be tapped again.
                if (code == 10221) {
                    setExchangeButtonState(false);

                }
                return false;

            }

            @Override
            public void onStart() {
                super.onStart();
                dismissLoadingDialog();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a returned intent carrying extras is read; if its "address" entry is missing,
        // selectedAddress becomes null while the views keep their earlier text.
        if (data == null || data.getExtras() == null) {
            return;
        }
        selectedAddress = data.getExtras().getParcelable("address");
        if (selectedAddress != null) {
            mUsrInfo.setVisibility(View.VISIBLE);
            // Name and phone are joined with two spaces, e.g. name "A" and phone "1" show as "A
            // 1".
            mUsrInfo.setText(selectedAddress.name + "  " + selectedAddress.phone);
            mAddressTv.setText(selectedAddress.address);

        }
    }


    /**
     * Background and enabled state change together: enabling restores the red drawable, and
     * disabling uses a flat color_99 fill.
     */
    private void setExchangeButtonState(boolean enable) {
        if (enable) {
            mExchangeBtn.setBackgroundResource(R.drawable.bg_red);
        } else {
            mExchangeBtn.setBackgroundColor(getResources().getColor(R.color.color_99));
        }
        mExchangeBtn.setEnabled(enable);
    }
}
