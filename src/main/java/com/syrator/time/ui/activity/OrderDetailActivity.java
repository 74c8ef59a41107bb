/*
 * Shows one order and lets the user pay, cancel or share it, switching the screen layout by the
 * order's status. The order arrives as a Parcelable extra through start() and is kept in a field.
 * Every network result changes that field's status and then calls refreshView(), which redraws the
 * whole screen from it. Paying is two steps: pay() re-reads the order from the server, and only an
 * order still waiting goes on to the confirm dialog and then confirmOrder().
 */
package com.syrator.time.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.ui.widget.dialog.DialogHelper;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.util.ShareHelper;
import com.syrator.time.R;
import com.syrator.time.util.ProductSellApi;
import com.syrator.time.model.OrderModel;
import com.syrator.time.model.ProductModel;
import com.syrator.time.net.http.api.OrderApi;
import com.syrator.time.net.http.response.OrderResponse;
import com.syrator.time.ui.widget.PayDetailDialog;
import com.eldabex.base.http.client.HttpClient;

public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    NHTitleBar mTitleBar;
    @BindView(R.id.tvStatus)
    TextView   mTvStatus;
    @BindView(R.id.pay_hint)
    TextView   mPayHint;
    @BindView(R.id.imgAvatar)
    WebImageView mImgAvatar;                    //商品头像
    @BindView(R.id.tvOrderNo)
    TextView   mTvOrderNo;
    @BindView(R.id.tvName)
    TextView   mTvName;                         //商品名称
    @BindView(R.id.tvPrice)
    TextView   mTvPrice;                        //商品价格
    @BindView(R.id.tvCount)
    TextView   mTvCount;                        //购买数量
    @BindView(R.id.tvFee)
    TextView   mTvFee;                          //手续费
    @BindView(R.id.tvTotalPay)
    TextView   mTvTotalPay;                     //总计付款
    @BindView(R.id.pay)
    Button     mPay;                            //订单操作
    @BindView(R.id.cancel)
    Button     mCancel;                           //取消订单
    @BindView(R.id.button_layout)
    RelativeLayout mButtonLayout;
    @BindView(R.id.pay_status_layout)
    RelativeLayout mPayStatusLayout;
    @BindView(R.id.btnBack)
    Button       mBtnBack;
    @BindView(R.id.share_cell)
    LinearLayout mShareCell;

    /**
     * Read from the intent in onCreate and changed in place by the pay, confirm and cancel
     * callbacks; refreshView() reads only this object.
     */
    private OrderModel     order;
    /**
     * Kept in a field so the confirm and close listeners, which are built before the dialog
     * exists, can dismiss it.
     */
    private PayDetailDialog confirmDialog;

    /**
     * The "order" key must match the one read in onCreate. The cast throws ClassCastException if
     * the OrderModel passed in is not Parcelable.
     */
    public static void start(Context context, OrderModel order) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("order", (Parcelable) order);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Binding must come before the title bar listener below, since mTitleBar is null until
        // ButterKnife fills it.
        ButterKnife.bind(this);
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        order = getIntent().getParcelableExtra("order");
        // Without an order the activity closes before refreshView(), which would otherwise
        // dereference the null order.
        if (order == null) {
            finish();
        } else {
            refreshView();
        }
    }

    @OnClick({R.id.tvAlert, R.id.pay, R.id.cancel, R.id.btnBack, R.id.share_cell})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvAlert:
                // The fee-rule dialog appears only when the order carries rule text; an empty or
                // null rule makes the tap do nothing.
                if (!TextUtils.isEmpty(order.fee_rule)) {
                    DialogHelper.showTextDialog(this, getString(R.string.fee_rule),
                            order.fee_rule, getString(R.string.confirm),
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                }
                break;
            case R.id.pay:
                pay();
                break;
            case R.id.cancel:
                cancelOrder();
                break;
            case R.id.share_cell:
                // The share image, title, description and link all come straight from the order.
                // The share cell can only be tapped when refreshView() has made it visible.
                ShareHelper.createShareDialog(this, order.share_image, order.share_title,
                        order.share_desc, order.share_link);
                break;
            case R.id.btnBack:
                finish();
                break;
        }
    }

    /**
     * Fetches the current state of the order before paying, so a status that changed elsewhere is
     * shown instead of offering payment again.
     */
    private void pay() {
        showLoadingDialog();
        HttpClient.getInstance().create(OrderApi.class).getOrder(order.id).enqueue(new ProgressCallback<OrderResponse>() {
            @Override
            public void onSuccess(OrderResponse data) {
                // Any status other than WAIT, such as SUCCESS or CANCEL, is copied into the local
                // order and redrawn. Only a still-waiting order reaches the confirm dialog.
                if (data.data.getStatus() != OrderModel.OrderStatus.WAIT) {
                    order.setStatus(data.data.getStatus());
                    refreshView();
                } else {
                    showConfirmDialog();
                }
            }

            @Override
            public boolean onFail(int code, @Nullable OrderResponse data, @Nullable Throwable e) {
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
     * Builds a fresh dialog for each call. Confirm dismisses it before starting the sell request;
     * close only dismisses it.
     */
    private void showConfirmDialog() {
        confirmDialog = new PayDetailDialog.Builder(this)
                .setOrder(order)
                .setOnConfirmListener(new PayDetailDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        confirmDialog.dismiss();
                        confirmOrder();
                    }
                })
                .setOnCloseListener(new PayDetailDialog.OnCloseListener() {
                    @Override
                    public void onClose() {
                        confirmDialog.dismiss();
                    }
                })
                .build();
        confirmDialog.show();
    }

    /**
     * Sends the sell request with the order id and the product's sell type. On success the status
     * is set to SUCCESS locally, without re-reading the order from the server.
     */
    private void confirmOrder() {
        showLoadingDialog();
        ProductSellApi.sendSellRequest(order.id, order.product.getType(),
                new ProgressCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                order.setStatus(OrderModel.OrderStatus.SUCCESS);
                refreshView();
            }

            @Override
            public boolean onFail(int code, @Nullable BaseResponse data, @Nullable Throwable e) {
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
     * Unlike pay() and confirmOrder(), no loading dialog is shown here. On success the local
     * status becomes CANCEL and the screen is redrawn.
     */
    private void cancelOrder() {
        HttpClient.getInstance().create(OrderApi.class).cancelOrder(order.id).enqueue(new ProgressCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                order.setStatus(OrderModel.OrderStatus.CANCEL);
                refreshView();
            }

            @Override
            public boolean onFail(int code, @Nullable BaseResponse data, @Nullable Throwable e) {
                return false;
            }
        });
    }

    /**
     * Hides the button row, pay hint and share cell first, so each status turns on only what it
     * needs. Going from WAIT to SUCCESS therefore drops the pay and cancel buttons. A status with
     * no case here leaves all three hidden and the status text unchanged.
     */
    private void refreshView() {
        mButtonLayout.setVisibility(View.GONE);
        mPayHint.setVisibility(View.GONE);
        mShareCell.setVisibility(View.GONE);
        switch (order.getStatus()) {
            case WAIT:
                mTvStatus.setText(R.string.trade_waiting);
                mPayStatusLayout.setBackgroundResource(R.drawable.bg_exchange_pay_wait);
                mButtonLayout.setVisibility(View.VISIBLE);
                mPayHint.setVisibility(View.VISIBLE);
                // The back button is not reset above, so each case sets its visibility itself.
                mBtnBack.setVisibility(View.GONE);
                break;
            case SUCCESS:
            case FREEZE:
                mPayStatusLayout.setBackgroundResource(R.drawable.bg_exchange_pay_success);
                // Only the presale and on-sale types set a status text; any other sell type keeps
                // whatever text the view already had.
                if (order.product.getType() == ProductModel.SellType.ON_PRESALE) {
                    mTvStatus.setText(getString(R.string.trade_success));
                    mPayHint.setText(R.string.waiting_for_presell_result);
                    mPayHint.setVisibility(View.VISIBLE);
                } else if (order.product.getType() == ProductModel.SellType.ON_SALE) {
                    mTvStatus.setText(getString(R.string.purchase_success));
                }
                // The share entry appears only for successful or frozen orders that have sharing
                // enabled.
                if (order.share_enable) {
                    mShareCell.setVisibility(View.VISIBLE);
                }
                mBtnBack.setVisibility(View.VISIBLE);
                break;
            case FAIL:
                mTvStatus.setText(getString(R.string.trade_fail));
                mPayStatusLayout.setBackgroundResource(R.drawable.bg_exchange_pay_fail_status);
                mBtnBack.setVisibility(View.VISIBLE);
                break;
            case CANCEL:
                mTvStatus.setText(getString(R.string.trade_cancel));
                mPayStatusLayout.setBackgroundResource(R.drawable.bg_exchange_pay_fail_status);
                mBtnBack.setVisibility(View.VISIBLE);
                break;
        }
        // These product and price fields are filled for every status, after the switch.
        mImgAvatar.setImageUrl(order.product.avatar);
        mTvOrderNo.setText(String.format(getString(R.string.record_order_no), order.out_trade_no));
        mTvName.setText(order.product.name);
        mTvPrice.setText(String.format(getString(R.string.trade_price_des), order.price));
        // The quantity is turned into text by string concatenation, so a quantity of 3 shows as
        // "3".
        mTvCount.setText(order.quantity + "");
        // Shows the currency symbol, a space and then the fee value as it is.
        mTvFee.setText(getString(R.string.currency_symbol_cny) + " " + order.fee);
        mTvTotalPay.setText(order.total_amount);
    }
}
