/*
 * Row holder for an exchange record: it binds its views from contentView at creation, then fills
 * them from a ListEntity's product, exchange and order parts, including formatted dates, a cost
 * string and a status label chosen from the order type and exchange type.
 */
package com.syrator.time.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.system.DateUtils;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.syrator.time.R;
import com.syrator.time.util.ExchangeTextUtils;
import com.syrator.time.model.ExchangeModel;
import com.syrator.time.net.http.response.ExchangeRecordResponse;

public class ExchangeViewHolder extends AbstractViewHolder<ExchangeRecordResponse.ListEntity> {

    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.imgAvatar)
    WebImageView imgAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.imgCover)
    WebImageView imgCover;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDes)
    TextView tvDes;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tip_icon)
    WebImageView tipIcon;

    /**
     * Taken from the parent at creation and used for string resources and the text helpers in
     * bindData.
     */
    private Context context;

    public ExchangeViewHolder(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
        context = parent.getContext();
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void bindData(ExchangeRecordResponse.ListEntity item) {
        imgAvatar.setImageUrl(item.product.avatar);
        imgCover.setImageUrl(item.exchange.cover);
        // timestamps are in seconds
        tvTime.setText(DateUtils.formatTime(item.order.created_at * 1000L, "yyyy.MM.dd HH:mm:ss"));
        tvName.setText(item.product.name);
        // Builds the cost text from the order's spent time and money; the formatting is left to
        // ExchangeTextUtils.
        String costInfo = ExchangeTextUtils.buildCostText(context, 0, item.order.spend_time, item.order.spend_money);
        tvCount.setText(costInfo);
        tvTitle.setText(item.exchange.name);
        // A positive stock adds the count to the creation date through the format string, and zero
        // or negative stock shows the date alone. Multiplying by 1000L keeps the
        // seconds-to-milliseconds product in long arithmetic.
        if (item.exchange.stock > 0L) {
            String created_stock = String.format(context.getString(R.string.exchange_record_created_time_and_stock),
                    DateUtils.formatTime(item.exchange.created_at * 1000L, "yyyy.MM.dd"), item.exchange.stock);
            tvDes.setText(created_stock);
        } else {
            tvDes.setText(DateUtils.formatTime(item.exchange.created_at * 1000L, "yyyy.MM.dd"));
        }
        // Order types 1 and 3 get a label based on exchange type: group success for both gather
        // types, auction success for both auction types, and a generic success label for any other
        // type. Any other order type gets empty text, which also clears a label left over from an
        // earlier bind of this holder.
        if (item.order.type == 1 || item.order.type == 3) {
            if (item.exchange.getType() == ExchangeModel.ExchangeType.gather_address
                    || item.exchange.getType() == ExchangeModel.ExchangeType.gather_email) {
                tvState.setText(R.string.exchange_group_success);
            } else if (item.exchange.getType() == ExchangeModel.ExchangeType.auction_address
                    || item.exchange.getType() == ExchangeModel.ExchangeType.auction_email) {
                tvState.setText(R.string.exchange_auction_success);
            } else {
                tvState.setText(R.string.exchange_status_success);
            }
        } else {
            tvState.setText("");
        }
        tipIcon.setImageUrl(item.exchange.tip_icon);
    }
}
