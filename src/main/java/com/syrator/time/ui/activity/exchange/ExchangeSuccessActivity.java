/*
 * Shows the result screen for one exchange order, named by the "orderid" extra. onCreate binds the
 * views, then readIntent picks a display mode from the "type" and "from" extras. Next,
 * applyModeStyle restyles the header, icons, lines, button and status text for that mode, and
 * loadOrder fetches the order and fills the product, address, email, remark and contact rows. The
 * three start helpers build the intent, and the ARouter injector fills the same orderId and
 * orderType fields from the same extra keys. The title bar's back button and the bottom button
 * both just close the screen.
 */
package com.syrator.time.ui.activity.exchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;
import com.syrator.time.model.ExchangeModel;
import com.syrator.time.net.http.api.OrderApi;
import com.syrator.time.net.http.response.ExchangeOrderResponse;

public class ExchangeSuccessActivity extends BaseActivity {

    //0闲置兑换，1拼团兑换，2竞拍兑换
    int exchangeMode = 0;

    /**
     * Order id sent to the order API; read from the "orderid" extra.
     */
    protected String orderId;
    /**
     * Numeric type code held as a string and mapped to exchangeMode in readIntent; it may be null.
     */
    protected String orderType;

    @BindView(R.id.product_name)
    public TextView mProductNameTv;
    @BindView(R.id.title)
    public NHTitleBar mTitle;
    @BindView(R.id.receive_email)
    TextView mEmail;
    @BindView(R.id.receive_address)
    TextView mAddress;
    @BindView(R.id.user_info)
    TextView mUsrInfo;
    @BindView(R.id.mark)
    TextView mMark;
    @BindView(R.id.email_layout)
    LinearLayout mEmailLayout;
    @BindView(R.id.address_layout)
    ConstraintLayout mAddressLayout;
    @BindView(R.id.mark_layout)
    LinearLayout mMarkLayout;
    @BindView(R.id.header_layout)
    LinearLayout mHeaderLayout;
    @BindView(R.id.tip_icon1)
    ImageView mTipIv1;
    @BindView(R.id.tip_icon2)
    ImageView mTipIv2;
    @BindView(R.id.tip_icon3)
    ImageView mTipIv3;
    @BindView(R.id.line1)
    ImageView mLineIv1;
    @BindView(R.id.line2)
    ImageView mLineIv2;
    @BindView(R.id.line3)
    ImageView mLineIv3;
    @BindView(R.id.finish_btn)
    Button mBtn;
    @BindView(R.id.status_tv)
    TextView mStatusTv;

    /**
     * Launches with only an order id, so readIntent leaves exchangeMode at 0 and the default
     * layout style stays.
     */
    public static void start(Context activity, String orderId) {
        Intent intent = new Intent(activity, ExchangeSuccessActivity.class);
        intent.putExtra("orderid", orderId);
        activity.startActivity(intent);
    }

    /**
     * Passes the mode directly as the "from" extra; with no "type" extra, the switch in readIntent
     * keeps this value.
     */
    public static void start(Context activity, String orderId, int from) {
        Intent intent = new Intent(activity, ExchangeSuccessActivity.class);
        intent.putExtra("orderid", orderId);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    /**
     * Sends the type's numeric value as a string; when type is null, no activity is started at
     * all.
     */
    public static void start(Context activity, String orderId, ExchangeModel.ExchangeType type) {
        Intent intent = new Intent(activity, ExchangeSuccessActivity.class);
        intent.putExtra("orderid", orderId);
        if (type != null) {
            intent.putExtra("type", String.valueOf(type.getValue()));
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_success);
        ButterKnife.bind(this);
        // Order matters: readIntent sets exchangeMode and orderId, which applyModeStyle and
        // loadOrder read next.
        readIntent();
        applyModeStyle();
        loadOrder(orderId);
        mTitle.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Derives exchangeMode by starting from the "from" extra and letting a numeric "type" override
     * it, so type "5" gives mode 2 (auction, purple) even if from was 1.
     */
    @Nullable
    private void readIntent() {
        orderId = getIntent().getStringExtra("orderid");
        if (TextUtils.isEmpty(orderId)) {
            // finish only marks the activity to close; this method and onCreate keep running, so
            // loadOrder is still called with the empty or null id.
            finish();
        }
        //判断类型
        exchangeMode = getIntent().getIntExtra("from", 0);
        orderType = getIntent().getStringExtra("type");
        // -1 matches no case below, so a missing or non-numeric type, or one outside 0 to 7, keeps
        // the "from" value; Integer.parseInt also throws on null.
        int type = -1;
        try {
            type = Integer.parseInt(orderType);
        } catch (Exception e) {
            //非数字时沿用 from 的值
        }
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
                exchangeMode = 0;
                break;
            case 4:
            case 5:
                exchangeMode = 2;
                break;
            case 6:
            case 7:
                exchangeMode = 1;
                break;
        }



    }

    /**
     * Mode 1 applies red group-buy resources and mode 2 applies purple auction ones; mode 0, or
     * any other value, leaves the layout's default look untouched.
     */
    private void applyModeStyle() {
        int title = 0;
        int header_bg = 0;

        int icon1 = 0;
        int icon2 = 0;
        int icon3 = 0;

        int line = 0;
        int bottom = 0;
        int status = 0;
        switch (exchangeMode) {
            case 1:
                title = R.string.group_buy;
                header_bg = R.drawable.bg_exchange_success_red;

                icon1 = R.drawable.icon_exchange_product_red;
                icon2 = R.drawable.icon_exchange_truck;
                icon3 = R.drawable.icon_exchange_service_red;

                line = R.drawable.bg_line_red;
                // This is a resolved color value, not a resource id, because setBackgroundColor
                // below takes a color.
                bottom = getResources().getColor(R.color.color_f06c);
                status = R.string.exchange_group_success;
                break;
            case 2:
                title = R.string.exchange_center_item3;
                header_bg = R.drawable.bg_exchange_success_purple;

                icon1 = R.drawable.icon_exchange_product_purple;
                icon2 = R.drawable.icon_exchange_truck_purple;
                icon3 = R.drawable.icon_exchange_service_purple;

                line = R.drawable.bg_line_purple;
                bottom = getResources().getColor(R.color.color_be6cf0);
                status = R.string.exchange_auction_success;
                break;
        }

        // Guards the setters, since in mode 0 every id above is still 0.
        if (exchangeMode != 0) {
            mTitle.setTitle(title);

            mHeaderLayout.setBackgroundResource(header_bg);
            mTipIv1.setImageResource(icon1);
            mTipIv2.setImageResource(icon2);
            mTipIv3.setImageResource(icon3);

            mLineIv1.setImageResource(line);
            mLineIv2.setImageResource(line);
            mLineIv3.setImageResource(line);

            mBtn.setBackgroundColor(bottom);

            mStatusTv.setText(status);
        }

    }

    private void loadOrder(String orderId) {
        // The dialog shown here is dismissed in the callback's onStart.
        showLoadingDialog();
        HttpClient.getInstance().create(OrderApi.class).getExchangeOrder(orderId).enqueue(new ProgressCallback<ExchangeOrderResponse>() {
            @Override
            public boolean onResult(int code, @Nullable ExchangeOrderResponse response, @Nullable Throwable t) {
                return false;
            }

            @Override
            public void onSuccess(ExchangeOrderResponse response) {
                if (response != null && response.data != null) {
                    ExchangeOrderResponse.DataEntity data = response.data;
                    mProductNameTv.setText(data.exchange_name);
                    // The address, email and remark rows are only made visible, never hidden, so
                    // an empty field leaves its row at whatever visibility the layout declares.
                    if (!TextUtils.isEmpty(data.user_address)) {
                        mAddress.setText(data.user_address);
                        mAddressLayout.setVisibility(View.VISIBLE);
                    }

                    if (!TextUtils.isEmpty(data.user_email)) {
                        mEmail.setText(data.user_email);
                        mEmailLayout.setVisibility(View.VISIBLE);
                    }

                    if (!TextUtils.isEmpty(data.remarks)) {
                        mMark.setText(data.remarks);
                        mMarkLayout.setVisibility(View.VISIBLE);
                    }
                    // This is plain string concatenation, so a null name or mobile shows as the
                    // text "null".
                    mUsrInfo.setText(data.user_name + "  " + data.user_mobile);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                dismissLoadingDialog();
            }
        });

    }

    /**
     * The generated binding attaches this handler to finish_btn and wraps it in a debouncing
     * listener.
     */
    @OnClick(R.id.finish_btn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish_btn:
                finish();
                break;
        }
    }

}
