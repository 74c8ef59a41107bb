/*
 * Shows one bank entry in a list row: the icon loaded from its URL, its name and its notice text.
 * The layout id comes from the caller, so any layout that holds imgIcon, tvName and tvDes views of
 * the right types fits.
 */
package com.syrator.time.ui.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.syrator.time.R;
import com.syrator.time.net.http.response.BankInfoResponse;

public class BankListViewHolder extends AbstractViewHolder<BankInfoResponse.DataEntity> {
    @BindView(R.id.imgIcon)
    WebImageView imgIcon;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDes)
    TextView tvDes;

    public BankListViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void bindData(BankInfoResponse.DataEntity itemData) {
        imgIcon.setImageUrl(itemData.icon);
        tvName.setText(itemData.name);
        tvDes.setText(itemData.notice);
    }
}
