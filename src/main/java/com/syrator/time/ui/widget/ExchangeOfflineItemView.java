/*
 * Shows one offline exchange item. It inflates item_exchange_offline into this frame, binds the
 * child views with ButterKnife, and fills them from an ExchangeModel in bindData. A tap on the
 * cover opens a detail screen chosen by the model's exchange type, and an optional bottom block
 * shows an avatar and a name. Each bindData call sets every text, image, visibility and the cover
 * listener again, so the view can be rebound to another model.
 */
package com.syrator.time.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;
import com.syrator.time.model.ExchangeModel;
import com.syrator.time.ui.activity.auction.AuctionDetailActivity;
import com.syrator.time.ui.activity.exchange.ExchangeDetailActivity;
import com.syrator.time.ui.activity.exchange.ExchangeGroupDetailActivity;

/**
 * 线下 交易model view
 */
public class ExchangeOfflineItemView extends FrameLayout {
    @BindView(R.id.cover)
    WebImageView mCover;
    @BindView(R.id.have)
    TextView mHave;
    @BindView(R.id.desc)
    TextView mDesc;
    @BindView(R.id.user_info_layout)
    LinearLayout mUserInfo;
    @BindView(R.id.avatar)
    WebImageView mAvatar;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.tip_icon)
    WebImageView tipIcon;

    public ExchangeOfflineItemView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ExchangeOfflineItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ExchangeOfflineItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ExchangeOfflineItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    protected void initView() {
        // Inflated with attachToRoot false and then added, so the layout root's own params apply
        // inside this frame.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_exchange_offline, this, false);
        addView(view);
        // Binds the fields from the inflated child; the returned binding is not kept.
        ButterKnife.bind(this, view);
    }

    /**
     * Binds the model without the bottom user block.
     */
    public void setData(ExchangeModel model) {
        bindData(model, false);
    }

    public void bindData(final ExchangeModel model, boolean showBottomInfo) {
        mCover.setImageUrl(model.cover);
        // Null or empty price text hides its view, so a rebound view does not keep an earlier
        // price.
        if (!TextUtils.isEmpty(model.price_txt)) {
            mHave.setVisibility(VISIBLE);
            mHave.setText(model.price_txt);
        } else {
            mHave.setVisibility(GONE);
        }
        mDesc.setText(model.name);
        // The listener uses the model captured for this bind; a later bind replaces it.
        mCover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both gather types open the group detail, both auction types open the auction
                // detail, and every other type opens the plain exchange detail.
                if (model.getType() == ExchangeModel.ExchangeType.gather_email
                        || model.getType() == ExchangeModel.ExchangeType.gather_address) {
                    ExchangeGroupDetailActivity.start(getContext(), model.id);
                } else if (model.getType() == ExchangeModel.ExchangeType.auction_address || model.getType() == ExchangeModel.ExchangeType.auction_email) {
                    AuctionDetailActivity.start(getContext(), model.id);
                } else {
                    ExchangeDetailActivity.start(getContext(), model.id);
                }
            }
        });

        if (showBottomInfo) {
            mUserInfo.setVisibility(VISIBLE);
            mAvatar.setImageUrl(model.avatar);
            // The name field shows product_name, not a user name.
            mName.setText(model.product_name);
        } else {
            mUserInfo.setVisibility(GONE);
        }

        // The url is set even when empty, and visibility follows whether the string is empty.
        tipIcon.setImageUrl(model.tip_icon);
        tipIcon.setVisibility(TextUtils.isEmpty(model.tip_icon) ? GONE : VISIBLE);
    }

}
