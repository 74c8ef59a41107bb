/*
 * Shows one payment option row: its name, an icon loaded from a URL or else from a local drawable,
 * and a status image whose meaning depends on whether the option has a client value.
 */
package com.syrator.time.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.syrator.time.R;
import com.syrator.time.net.http.response.v2.RechargeResponseV2;

public class PayClientsViewHolder extends AbstractViewHolder<RechargeResponseV2.PayClientModel> {

    @BindView(R.id.imgIcon)
    WebImageView icon;
    @BindView(R.id.tvName)
    TextView name;
    @BindView(R.id.tvDes)
    TextView desc;
    @BindView(R.id.ivStatus)
    ImageView status;

    public PayClientsViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_pay_client);
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void bindData(RechargeResponseV2.PayClientModel model) {
        name.setText(model.name);
        // An option with no client always shows the arrow image; one with a client shows the check
        // mark only while isSelected is true.
        if (TextUtils.isEmpty(model.client)) {
            status.setImageResource(R.drawable.account_icon_more_nor);
            status.setVisibility(View.VISIBLE);
        } else {
            status.setImageResource(R.drawable.icon_payclient_checked);
            status.setVisibility(model.isSelected ? View.VISIBLE : View.GONE);
        }
        // A non-empty imgUrl takes priority; otherwise imgRes supplies the icon.
        if (TextUtils.isEmpty(model.imgUrl)) {
            icon.setImageResource(model.imgRes);
        } else {
            icon.setImageUrl(model.imgUrl);
        }
    }
}
