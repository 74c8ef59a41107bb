/*
 * Shows a flea-market order for confirmation and then submits it. start passes an order entity as
 * a parcelable extra; onCreate reads it back, closes the screen if the entity or its order is
 * missing, and otherwise fills the views from the order and the current user. The order's type
 * picks one of two setups of the same screen. Type 2 shows the seller, uses blue accents and asks
 * through a payment dialog before submitting. Any other type shows the buyer, uses purple, submits
 * at once, and only enables confirm when the requested time does not exceed the available time. A
 * submission joins the order on the server, posts the result on the event bus and closes the
 * screen.
 */
package com.syrator.time.ui.activity.sencondhand;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.dialog.DialogHelper;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.model.BaseUser;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.util.ToastUtils;
import com.syrator.time.R;
import com.syrator.time.event.FleaOrderHolder;
import com.syrator.time.model.FleaOrderModel;
import com.syrator.time.net.http.api.FleaMarketApi;
import com.syrator.time.net.http.response.FleaOrderInfoResponse;
import com.syrator.time.net.http.response.FleaOrderResponse;
import com.syrator.time.ui.widget.PayDetailDialog;

import java.math.BigDecimal;

/**
 * 预览订单
 */
public class PreviewFleaOrderActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvDes)
    TextView mTvDes;
    @BindView(R.id.imgJoinUserAvatar)
    WebImageView mImgJoinUserAvatar;
    @BindView(R.id.tvJoinUserName)
    TextView mTvJoinUserName;
    @BindView(R.id.tvHave)
    TextView mTvHave;
    @BindView(R.id.imgInitiatorAvatar)
    WebImageView mImgInitiatorAvatar;
    @BindView(R.id.tvInitiatorName)
    TextView mTvInitiatorName;
    @BindView(R.id.tvPrice)
    TextView mTvPrice;
    @BindView(R.id.tvCount)
    TextView mTvCount;
    @BindView(R.id.tvTotalAmount)
    TextView mTvTotalAmount;
    @BindView(R.id.btnConfirm)
    Button mBtnConfirm;
    @BindView(R.id.tvPriceDes)
    TextView mTvPriceDes;
    @BindView(R.id.tvCountDes)
    TextView mTvCountDes;

    /**
     * Set in onCreate; if it stays null the screen finishes, so the other methods rely on it being
     * present.
     */
    private FleaOrderModel order;
    /**
     * Fee rule text from the same entity, shown both by the tvValue dialog and inside the payment
     * dialog.
     */
    private String feeTipDesc;
    private String feeTipTitle;
    /**
     * Built only on the type 2 path, which is why submitOrder checks it for null before dismissing
     * it.
     */
    private PayDetailDialog confirmDialog;

    /**
     * The entity is cast to Parcelable and stored under the key onCreate reads back; the cast
     * throws if the entity is not Parcelable.
     */
    public static void start(Context context, FleaOrderInfoResponse.DataEntity orderEntity) {
        Intent intent = new Intent(context, PreviewFleaOrderActivity.class);
        intent.putExtra("fleaOrderData", (Parcelable) orderEntity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_flea_order);
        ButterKnife.bind(this);
        // A missing extra and an entity without an order both lead to finish, so bindOrder never
        // runs without an order.
        FleaOrderInfoResponse.DataEntity entity = getIntent().getParcelableExtra("fleaOrderData");
        if (entity != null) {
            order = entity.flea_order;
            feeTipTitle = entity.fee_tip_title;
            feeTipDesc = entity.fee_tip_desc;
        }
        if (order == null) {
            finish();
        } else {
            bindOrder();
        }
    }

    private void bindOrder() {
        // The join row is filled from this user, so UserManager must hold a user whenever an order
        // is bound.
        BaseUser user = UserManager.getInstance().getUser();
        // Type 2 uses the seller as the initiator, blue accents and always enables confirm; the
        // else branch uses the buyer and purple.
        if (order.type == 2) {
            mTvTitle.setText(String.format(getString(R.string.flea_confirm_buy), order.product_name));
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.title_rect_blue, 0, 0, 0);
            mImgInitiatorAvatar.setImageUrl(order.seller_avatar);
            mTvInitiatorName.setText(order.seller_name);

            mTvPriceDes.setText(R.string.price_sell);
            mTvCountDes.setText(R.string.count_sell);

            mBtnConfirm.setEnabled(true);
            mBtnConfirm.setTextColor(getResources().getColor(R.color.color_ff));
            mBtnConfirm.setBackgroundResource(R.drawable.bg_blue);

        } else {
            mTvTitle.setText(String.format(getString(R.string.flea_confirm_sell), order.product_name));
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.title_rect_purple, 0, 0, 0);
            mImgInitiatorAvatar.setImageUrl(order.buyer_avatar);
            mTvInitiatorName.setText(order.buyer_name);

            mTvPriceDes.setText(R.string.price_buy);
            mTvCountDes.setText(R.string.count_buy);

            // The comparison is numeric and ignores scale, so a time of 5.0 against 5 counts as
            // enough. With time 5 and available 3 the result is 1: the button only gets the
            // not-enough text and this method leaves its enabled state untouched.
            int temp = new BigDecimal(order.time).compareTo(new BigDecimal(order.available_time));
            if (temp > 0) {
                mBtnConfirm.setText(R.string.flea_current_time_not_enough);
            } else {
                mBtnConfirm.setEnabled(true);
                mBtnConfirm.setTextColor(getResources().getColor(R.color.color_ff));
                mBtnConfirm.setBackgroundResource(R.drawable.bg_purple);
            }
        }
        String price = String.format(getString(R.string.reference_price), order.product_ck_price);
        SpannableStringBuilder str = new SpannableStringBuilder(price);
        // The colored span covers the last product_ck_price.length() + 2 characters of the
        // formatted text. For example, a 20-character text with price "30" colors indices 16 to
        // 20. A formatted text shorter than that would give a negative start, which setSpan
        // rejects.
        str.setSpan(
                new ForegroundColorSpan(getResources().getColor(order.type == 2 ? R.color.color_3d96ff : R.color.color_be6cf0)),
                price.length() - order.product_ck_price.length() - 2,
                price.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvDes.setText(str);

        mImgJoinUserAvatar.setImageUrl(user.avatar_thumb);
        mTvJoinUserName.setText(user.getFullNameOrUserName());
        // The available time shown here comes from the order, not from the user record.
        mTvHave.setText(String.format(getString(R.string.flea_current_available_time),
                order.product_name, order.available_time));

        mTvPrice.setText(String.format(getString(R.string.price_format), order.price));
        mTvCount.setText(order.time);
        mTvTotalAmount.setText(String.format(getString(R.string.price_format), order.amount));
    }

    @OnClick({R.id.btnConfirm, R.id.btnClose, R.id.tvValue})
    public void onClick(View view) {
        // On type 2 confirm opens the payment dialog, whose confirm callback calls submitOrder;
        // any other type submits directly.
        switch (view.getId()) {
            case R.id.btnConfirm:
                if (order.type == 2) {
                    showConfirmDialog();
                } else {
                    submitOrder();
                }
                break;
            case R.id.tvValue:
                // Shows the fee rule title and text from the entity; the single button only
                // dismisses the dialog.
                DialogHelper.showTextDialog(this, feeTipTitle, feeTipDesc, getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.btnClose:
                finish();
                break;
        }
    }

    private void submitOrder() {
        // The loading dialog shown here is dismissed in onStart, which also closes the payment
        // dialog if one was built.
        showLoadingDialog();
        HttpClient.getInstance().createApi(FleaMarketApi.class)
                .joinFleaOrder(order.id).enqueue(new ProgressCallback<FleaOrderResponse>() {
            @Override
            public void onSuccess(FleaOrderResponse data) {
                // The order in the response is posted to the event bus as a FleaOrderHolder before
                // the screen closes.
                EventBusManager.getInstance().postEventBus(new FleaOrderHolder(data.data));
                finish();
            }

            @Override
            public boolean onResult(int code, @Nullable FleaOrderResponse result, @Nullable Throwable throwable) {
                // A toast appears only when a response object is present; with a null result
                // nothing is shown.
                if (result != null) {
                    ToastUtils.show(result.getErrorMessage());
                }
                return false;
            }

            @Override
            public void onStart() {
                dismissLoadingDialog();
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
            }
        });
    }

    private void showConfirmDialog() {
        // The total is amount plus buy_fee, summed as exact decimals: amount 10.00 with fee 0.50
        // gives 10.50.
        confirmDialog = new PayDetailDialog.Builder(this)
                .setTotalAmount(new BigDecimal(order.amount).add(new BigDecimal(order.buy_fee)))
                .setFee(order.buy_fee)
                .setFeeRule(feeTipDesc)
                .setShowTip(false)
                .setOnConfirmListener(new PayDetailDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        submitOrder();
                    }
                })
                .setOnCloseListener(new PayDetailDialog.OnCloseListener() {
                    @Override
                    public void onClose() {
                        // Closing only dismisses the dialog; the order stays unsubmitted and the
                        // screen stays open.
                        confirmDialog.dismiss();
                    }
                })
                .build();
        // Each confirm press on type 2 builds a new dialog and replaces the field, so submitOrder
        // dismisses the latest one.
        confirmDialog.show();
    }
}
