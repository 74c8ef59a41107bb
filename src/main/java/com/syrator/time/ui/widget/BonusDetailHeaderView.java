/*
 * A header view for a bonus detail screen, filled by a single setData call. The call shows the
 * sender's avatar and name, a tag for random or average split, and the product avatar and name. It
 * also shows the claimed amount, how many shares remain, and the price unless the bonus is free.
 * The layout is inflated once in initView and its views are bound there.
 */
package com.syrator.time.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;
import com.syrator.time.model.BonusModel;

public class BonusDetailHeaderView extends FrameLayout {

    @BindView(R.id.avatar)
    WebImageView mAvatar;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.tag)
    ImageView mTag;
    @BindView(R.id.star_avatar)
    WebImageView mStarAvatar;
    @BindView(R.id.bonus_name)
    TextView mBonusName;
    @BindView(R.id.num)
    TextView mNum;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.amount)
    TextView mAmount;
    @BindView(R.id.amount_layout)
    LinearLayout mAmountLayout;

    public BonusDetailHeaderView(@NonNull Context context) {
        super(context);
        initView();
    }

    protected void initView() {
        // Inflated without attaching, then added and bound on the root so the annotated fields
        // point into it.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_bonus_detail_header, this, false);
        addView(rootView);
        ButterKnife.bind(this, rootView);
    }

    public void setData(BonusModel item) {
        mAvatar.setImageUrl(item.user.avatar);
        mName.setText(item.user.getFullNameOrUserName());
        mTag.setImageResource(item.type == BonusModel.BonusType.random ? R.drawable.icon_bonus_random : R.drawable.icon_bonus_avarage);
        mStarAvatar.setImageUrl(item.product.avatar);
        mBonusName.setText(getResources().getString(R.string.bonus_from_tip, item.product.name));
        mAmount.setText(item.got_time+"");
        // A zero got_time hides the amount row but keeps its space.
        if( item.got_time==0 ){
            mAmountLayout.setVisibility(INVISIBLE);
        }
        try{
            // Remaining equals total minus joined; for example 10 total and 4 joined fill in "10"
            // and "6". When all have joined, the zero form replaces that text.
            mNum.setText(getResources().getString(R.string.bonus_detail_num, item.total_people+"", (item.total_people - item.join_people)+""));
            if( item.total_people == item.join_people ){
                mNum.setText(getResources().getString(R.string.bonus_detail_num_zero, item.total_people+""));
            }
        }catch (Exception e){
            // If formatting throws, remaining is shown with the zero string.
            mNum.setText(getResources().getString(R.string.bonus_detail_num, item.total_people+"", getResources().getString(R.string.zero)));
        }
        // The price text is set even when hidden for free bonuses.
        mPrice.setVisibility(item.is_free? GONE: VISIBLE);
        mPrice.setText(getResources().getString(R.string.bonus_costly_price, item.price));
    }
}
