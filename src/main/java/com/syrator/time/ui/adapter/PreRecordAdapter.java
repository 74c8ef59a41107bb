/*
 * Lists purchase or presale orders, one row per order, showing product, price, count, state, order
 * number, buy time and total, with buttons that change the order on the server. The adapter's
 * sellType decides which count is shown and how a confirmed or canceled order is labeled. Rows
 * reach the server through OrderApi and ProductSellApi. On success the order model is updated in
 * place and refreshItem redraws every row with that order id, without reloading the list. The
 * holder is cached in the row view's tag, so each view is bound to its fields once.
 */
package com.syrator.time.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.dialog.DialogHelper;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.eldabex.base.system.DateUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.ui.adapter.BaseRecyclerAdapter;
import com.syrator.time.R;
import com.syrator.time.util.ProductSellApi;
import com.syrator.time.model.OrderModel;
import com.syrator.time.model.ProductModel;
import com.syrator.time.net.http.api.OrderApi;
import com.syrator.time.net.http.response.OrderResponse;
import com.syrator.time.ui.widget.PayDetailDialog;

public class PreRecordAdapter extends BaseRecyclerAdapter<OrderModel> {

    /**
     * Fixed at construction; ON_PRESALE switches rows to presale counts, refund notes, the cancel
     * button and the FREEZE state after paying.
     */
    private ProductModel.SellType sellType;

    public PreRecordAdapter(ProductModel.SellType sellType) {
        super(R.layout.item_pre_fragment);
        this.sellType = sellType;
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderModel item) {
        View convertView = holder.getConvertView();
        // The first time a view is seen its tag is empty, so a holder is created and stored; later
        // binds of the same recycled view reuse it.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder.bindOrder(convertView.getContext(), item);
    }

    /**
     * Inner rather than static, so it can read the adapter's sellType and call refreshItem.
     */
    class ViewHolder {

        @BindView(R.id.imgAvatar)
        WebImageView imgAvatar;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvCount)
        TextView tvCount;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.tvState)
        TextView tvState;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvOrderNo)
        TextView tvOrderNo;
        @BindView(R.id.tvReturn)
        TextView tvReturn;
        @BindView(R.id.tvTotalAmount)
        TextView tvTotalAmount;
        @BindView(R.id.tvCancel)
        TextView tvCancel;

        /**
         * Kept in a field so the dialog's own listeners can dismiss the instance they belong to.
         */
        private PayDetailDialog orderDialog;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bindOrder(Context context, OrderModel order) {
            imgAvatar.setImageUrl(order.product.avatar);
            tvName.setText(order.product.name);
            tvPrice.setText(String.format(context.getString(R.string.price_format), String.valueOf(order.price)));
            // Presale rows start with the presale quantity; the SUCCESS and FREEZE presale
            // branches below overwrite it with two lines.
            tvCount.setText(sellType == ProductModel.SellType.ON_PRESALE
                    ? ("" + order.presell_quantity) : ("" + order.quantity));
            // Rows are recycled, so both extras are hidden first and only the matching status
            // branch shows them again.
            tvReturn.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            switch (order.getStatus()) {
                case WAIT:
                    tvState.setText(R.string.wait_for_pay);
                    tvState.setTextColor(Color.WHITE);
                    tvState.setBackgroundColor(context.getResources().getColor(R.color.color_3d96ff));
                    break;
                case SUCCESS:
                    if (sellType == ProductModel.SellType.ON_PRESALE) {
                        // For presale success the count reads quantity over presale quantity:
                        // quantity 3 and presell_quantity 5 give "3\n5". A refund line appears
                        // only when refund_amount is non-empty.
                        tvCount.setText(order.quantity + "\n" + order.presell_quantity);
                        if (!TextUtils.isEmpty(order.refund_amount)) {
                            tvReturn.setVisibility(View.VISIBLE);
                            tvReturn.setText(String.format(context.getString(R.string.record_pre_return),
                                    order.refund_amount));
                        }
                    }
                    tvState.setText(R.string.success);
                    tvState.setTextColor(context.getResources().getColor(R.color.color_33));
                    tvState.setBackgroundColor(Color.TRANSPARENT);
                    break;
                case FAIL:
                case CANCEL:
                    tvState.setText(R.string.canceled);
                    tvState.setTextColor(context.getResources().getColor(R.color.color_33));
                    tvState.setBackgroundColor(Color.TRANSPARENT);
                    break;
                // A frozen order is labeled as success, but for presale the count shows "--" over
                // the presale quantity, and the waiting note and the cancel button become visible.
                case FREEZE:
                    tvState.setText(R.string.success);
                    tvState.setTextColor(context.getResources().getColor(R.color.color_33));
                    tvState.setBackgroundColor(Color.TRANSPARENT);
                    if (sellType == ProductModel.SellType.ON_PRESALE) {
                        tvCount.setText("--\n" + order.presell_quantity);
                        tvReturn.setVisibility(View.VISIBLE);
                        tvCancel.setVisibility(View.VISIBLE);
                        tvReturn.setText(context.getString(R.string.record_pre_wait));
                    }
                    break;
                // PRESELCANCEL is also the state set locally after a successful presale cancel; it
                // shows canceled and any refund amount.
                case PRESELCANCEL:
                    tvState.setText(R.string.canceled);
                    tvState.setTextColor(context.getResources().getColor(R.color.color_33));
                    tvState.setBackgroundColor(Color.TRANSPARENT);
                    if (!TextUtils.isEmpty(order.refund_amount)) {
                        tvReturn.setVisibility(View.VISIBLE);
                        tvReturn.setText(String.format(context.getString(R.string.record_pre_return),
                                order.refund_amount));
                    }
                    break;
            }
            // The cancel listener is set on every bind, whether or not the button is visible;
            // can_cancel decides between a confirm dialog and a plain notice showing cancel_tip.
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (order.can_cancel) {
                        //取消
                        DialogHelper.showTextDialogFull(context, order.cancel_title, order.cancel_tip,
                                context.getResources().getString(R.string.back), null,
                                context.getResources().getString(R.string.confirm_cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The cancel request is sent only after the user confirms.
                                        // On success the local order becomes PRESELCANCEL and its
                                        // row is redrawn; on error the order is left as it was.
                                        HttpClient.getInstance().create(OrderApi.class).cancelPresell(order.id)
                                                .enqueue(new ProgressCallback<BaseResponse>() {
                                                    @Override
                                                    public void onSuccess(BaseResponse response) {
                                                        order.setStatus(OrderModel.OrderStatus.PRESELCANCEL);
                                                        refreshItem(order.id);
                                                    }

                                                    @Override
                                                    public boolean onError(int code, @Nullable BaseResponse response,
                                                            @Nullable Throwable e) {
                                                        return false;
                                                    }
                                                });
                                    }
                                });
                    } else {
                        //不能取消
                        DialogHelper.showTextDialog(context, null, order.cancel_tip,
                                context.getResources().getString(R.string.confirm), null);
                    }
                }
            });
            // Only an unpaid order gets a clickable state label; tapping it asks the server for
            // the current status before offering payment.
            if (order.getStatus() == OrderModel.OrderStatus.WAIT) {
                tvState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicks stay disabled while the request runs, so repeated taps cannot
                        // start parallel requests.
                        tvState.setClickable(false);
                        HttpClient.getInstance().create(OrderApi.class).getOrder(order.id)
                                .enqueue(new ProgressCallback<OrderResponse>() {
                                    @Override
                                    public void onSuccess(OrderResponse response) {
                                        // If the server still reports WAIT, the pay dialog opens.
                                        // Any other status is copied into the local order and the
                                        // row is redrawn, and a null data body changes nothing.
                                        if (response.data != null) {
                                            if (response.data.getStatus() == OrderModel.OrderStatus.WAIT) {
                                                showOrderDialog(context, order);
                                            } else {
                                                order.setStatus(response.data.getStatus());
                                                refreshItem(order.id);
                                            }
                                        }
                                    }

                                    @Override
                                    public boolean onError(int code, OrderResponse response, Throwable e) {
                                        return false;
                                    }

                                    @Override
                                    public void onFinish() {
                                        tvState.setClickable(true);
                                    }
                                });
                    }
                });
            } else {
                // setOnClickListener makes a view clickable, so clickable is turned off after
                // clearing the listener; this also drops a WAIT listener left over from the view's
                // earlier binding.
                tvState.setOnClickListener(null);
                tvState.setClickable(false);
            }
            tvOrderNo.setText(String.format(context.getString(R.string.record_order_no),
                    order.out_trade_no));
            // created_at is scaled from seconds to milliseconds. The 1000L literal keeps the
            // product in long arithmetic: 1500000000 * 1000L = 1500000000000, which is beyond the
            // int range.
            tvTime.setText(String.format(context.getString(R.string.record_buy_time), DateUtils.format
                    (order.created_at * 1000L, "yyyy.MM.dd HH:mm:ss")));
            tvTotalAmount.setText(String.format(context.getString(R.string.price_format),
                    order.total_amount));
        }

        /**
         * Builds a fresh payment detail dialog for the order on each call. Confirming dismisses it
         * and starts confirmOrder, while closing or canceling only dismisses it.
         */
        private void showOrderDialog(Context context, final OrderModel order) {
            orderDialog = new PayDetailDialog.Builder(context).setOrder(order)
                    .setOnConfirmListener(new PayDetailDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            orderDialog.dismiss();
                            confirmOrder(order);
                        }
                    })
                    .setOnCloseListener(new PayDetailDialog.OnCloseListener() {
                        @Override
                        public void onClose() {
                            orderDialog.dismiss();
                        }
                    })
                    .build();
            orderDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    orderDialog.dismiss();
                }
            });
            orderDialog.show();
        }

        private void confirmOrder(final OrderModel order) {
            // sellType picks the sale request. On success a presale order becomes FREEZE and any
            // other order becomes SUCCESS, then its row is redrawn.
            ProductSellApi.sendSellRequest(order.id, sellType, new ProgressCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    if (sellType == ProductModel.SellType.ON_PRESALE) {
                        order.setStatus(OrderModel.OrderStatus.FREEZE);
                    } else {
                        order.setStatus(OrderModel.OrderStatus.SUCCESS);
                    }
                    refreshItem(order.id);
                }

                @Override
                public boolean onError(int code, BaseResponse response, Throwable e) {
                    return false;
                }
            });
        }
    }

    /**
     * Scans the whole data list and notifies each row whose order id matches, so rows with a
     * duplicate id are all redrawn and an empty list does nothing.
     */
    private void refreshItem(String id) {
        for (int i = 0; i < getData().size(); i++) {
            // TextUtils.equals treats two nulls as equal, so a null id matches any order whose id
            // is also null.
            if (TextUtils.equals(id, getData().get(i).id)) {
                // The data index goes through offsetPosition before notification, so the position
                // passed on can differ from i.
                notifyItemChanged(offsetPosition(i));
            }
        }
    }

}
