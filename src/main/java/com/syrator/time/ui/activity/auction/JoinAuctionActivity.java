/*
 * Collects and sends an auction sign-up for the AuctionModel passed in the intent. onCreate reads
 * the auction and closes at once when there is none. It fills in the cover, name and starting
 * price, and shows either the email field or the address row, depending on the auction type.
 * loadAddress then asks for the usual address in the background. The address field holds the
 * chosen AddressModel, set either by loadAddress or by a pick returned from AddressListActivity in
 * onActivityResult, and showAddress writes it to the row. submit reads that field and the text
 * fields, and on a 10701 or 10702 failure offers a dialog to top up or to buy time.
 */
package com.syrator.time.ui.activity.auction;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.dialog.DialogHelper;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.util.ToastUtils;
import com.syrator.time.R;
import com.syrator.time.model.AddressModel;
import com.syrator.time.model.AuctionModel;
import com.syrator.time.model.ExchangeModel;
import com.syrator.time.net.http.api.ExchangeApi;
import com.syrator.time.net.http.response.AddressResponse;
import com.syrator.time.ui.activity.AddressListActivity;
import com.syrator.time.ui.activity.AssertsManagerActivity;
import com.syrator.time.ui.activity.ProductDetailActivity;

/**
 * Sign-up page for an offline auction, shown before the first bid when the detail asks for its
 * tips. It takes the delivery contact (an address or an email, after the auction's type) and a
 * remark, and sends them with ExchangeApi.joinAuction. Once joined, the detail page (which
 * reloads on resume) takes the bids. It uses the group-exchange form layout, which has the same
 * fields.
 */
public class JoinAuctionActivity extends BaseActivity implements View.OnClickListener {

    private NHTitleBar mTitleBar;
    private WebImageView mCover;
    private TextView mTitle;
    private TextView mNeedTv;
    private View mEmailLayout;
    private EditText mEmail;
    private View mAddressLayout;
    private TextView mAddressTv;
    private TextView mUsrInfo;
    private EditText mMark;
    private Button mJoinBtn;

    /**
     * Read once in onCreate and non-null after it, since onCreate finishes first without it;
     * submit uses its id and product_id.
     */
    private AuctionModel auction;
    /**
     * Stays null until the usual address arrives or the user picks one; while it is null, submit
     * sends an empty name and phone.
     */
    private AddressModel address;

    public static void start(Context context, AuctionModel auction) {
        Intent intent = new Intent(context, JoinAuctionActivity.class);
        // The cast makes the extra a Parcelable, which onCreate reads back under the same
        // "auction" key.
        intent.putExtra("auction", (Parcelable) auction);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_group);

        auction = getIntent().getParcelableExtra("auction");
        // Without an auction nothing can be shown or sent, so the screen closes before any view is
        // looked up.
        if (auction == null) {
            finish();
            return;
        }

        mTitleBar = (NHTitleBar) findViewById(R.id.title_bar);
        mCover = (WebImageView) findViewById(R.id.cover);
        mTitle = (TextView) findViewById(R.id.title_tv);
        mNeedTv = (TextView) findViewById(R.id.exchange_need_tv);
        mEmailLayout = findViewById(R.id.email_layout);
        mEmail = (EditText) findViewById(R.id.email);
        mAddressLayout = findViewById(R.id.address_layout);
        mAddressTv = (TextView) findViewById(R.id.address);
        mUsrInfo = (TextView) findViewById(R.id.usr_info);
        mMark = (EditText) findViewById(R.id.mark);
        mJoinBtn = (Button) findViewById(R.id.exchange_btn);

        mTitleBar.init();

        mTitleBar.setTitle(R.string.join_auction);
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only the email type shows the email field; every other type shows the address row.
        // submit sends both values either way, so the hidden one goes as it stands.
        if (auction.getType() == ExchangeModel.ExchangeType.auction_email) {
            mEmailLayout.setVisibility(View.VISIBLE);
            mAddressLayout.setVisibility(View.GONE);
        } else {
            mAddressLayout.setVisibility(View.VISIBLE);
            mEmailLayout.setVisibility(View.GONE);
        }
        mCover.setImageUrl(auction.cover);
        mTitle.setText(auction.name);
        // Both branches show the same auction_money, and only the unit string differs: money is
        // shown in yuan, and any other cost type as time.
        if (auction.getAuction_cost_type() == AuctionModel.CostType.money) {
            mNeedTv.setText(getString(R.string.auction_start_price_yuan, auction.getAuction_money() + ""));
        } else {
            mNeedTv.setText(getString(R.string.auction_start_price_time, auction.getAuction_money() + ""));
        }
        mJoinBtn.setText(R.string.join_auction);
        mJoinBtn.setOnClickListener(this);
        // Only the address row opens a picker; the email field is typed in.
        mAddressLayout.setOnClickListener(this);

        // Runs after the views are set up, since its answer writes to the address row.
        loadAddress();
    }

    /**
     * Fills the address row with the user's usual address, unless one was picked already.
     */
    private void loadAddress() {
        HttpClient.getInstance().create(ExchangeApi.class).getUsualAddress()
                .enqueue(new ResultCallback<AddressResponse>() {
                    @Override
                    public void onSuccess(AddressResponse response) {
                        // An answer without address text leaves the row as it is.
                        if (response == null || response.data == null || TextUtils.isEmpty(response.data.address)) {
                            return;
                        }
                        // If a pick from AddressListActivity fills the row before this answer
                        // arrives, the usual address is not applied over it.
                        if (TextUtils.isEmpty(mAddressTv.getText())) {
                            AddressResponse.DataEntity data = response.data;
                            address = new AddressModel();
                            address.address = data.address;
                            address.phone = data.phone;
                            address.name = data.name;
                            address.is_usual = true;
                            showAddress();
                        }
                    }

                    @Override
                    public boolean onResult(int code, @Nullable AddressResponse response, @Nullable Throwable e) {
                        // Failures get no handling here; the row simply stays empty.
                        return false;
                    }
                });
    }

    /**
     * Callers set address first. With name A and phone 555, the info line reads "A  555", with two
     * spaces between them.
     */
    private void showAddress() {
        mUsrInfo.setVisibility(View.VISIBLE);
        mUsrInfo.setText(address.name + "  " + address.phone);
        mAddressTv.setText(address.address);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exchange_btn:
                submit();
                break;
            case R.id.address_layout:
                AddressListActivity.startForResult(this);
                break;
        }
    }

    private void submit() {
        showLoadingWithCancel(false);
        // Without an address, the name and phone go as empty strings, and the address text goes as
        // the row's current text.
        String name = address != null ? address.name : "";
        String phone = address != null ? address.phone : "";
        HttpClient.getInstance().create(ExchangeApi.class)
                .joinAuction(auction.id, name, mAddressTv.getText().toString(), phone,
                        mEmail.getText().toString(), mMark.getText().toString())
                .enqueue(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.show(R.string.joined);
                        finish();
                    }

                    @Override
                    public boolean onResult(int code, @Nullable BaseResponse response, @Nullable Throwable e) {
                        // No dialog is put over a screen that is already closing.
                        if (isFinishing()) {
                            return false;
                        }
                        // 10701: not enough money, 10702: not enough time (as for bids).
                        if (code == 10701) {
                            DialogHelper.showResDialogFull(JoinAuctionActivity.this, 0, R.string.exchange_group_money_not_enough,
                                    R.string.cancel, null, R.string.go_topup, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Opens the asset screen for topping up.
                                            AssertsManagerActivity.start(JoinAuctionActivity.this);
                                        }
                                    });
                        } else if (code == 10702) {
                            DialogHelper.showResDialogFull(JoinAuctionActivity.this, 0, R.string.exchange_group_time_not_enough,
                                    R.string.cancel, null, R.string.go_buy, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Opens the auction's product page by its product_id,
                                            // matching the go_buy button.
                                            ProductDetailActivity.start(JoinAuctionActivity.this, auction.product_id);
                                        }
                                    });
                        }
                        // Other codes get no dialog here.
                        return false;
                    }

                    @Override
                    public void onStart() {
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are not checked: any returned intent whose extras carry an
        // "address" replaces the current one, and a result without data leaves it unchanged.
        if (data != null && data.getExtras() != null) {
            AddressModel picked = data.getExtras().getParcelable("address");
            if (picked != null) {
                address = picked;
                showAddress();
            }
        }
    }
}
