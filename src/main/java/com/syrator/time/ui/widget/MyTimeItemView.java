/*
 * Binds one MyTimeModel into a card inflated from item_my_time. setData fills the avatar, name,
 * held time, price and value, and wires the avatar and exchange buttons to open other screens.
 * When the model has an interest plan, setData also styles the plan section gold or gray depending
 * on whether the plan is reached. The expanded or collapsed state of the plan detail lives on the
 * model: setData reads it, and toggleDetail flips it from the expand button, so the view holds no
 * state of its own beyond its bound child views.
 */
package com.syrator.time.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;
import com.syrator.time.model.MyTimeModel;
import com.syrator.time.ui.activity.InteractMediaActivity;
import com.syrator.time.ui.activity.exchange.PersonalExchangeActivity;

/**
 * 文件描述: 我的时光view
 */

public class MyTimeItemView extends FrameLayout {


    /**
     * Fields are package-private rather than private because MyTimeItemView_ViewBinding assigns
     * them directly after finding each id in the inflated layout.
     */
    @BindView(R.id.avatar)
    WebImageView mAvatar;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.have)
    TextView mHave;
    @BindView(R.id.exchange)
    ImageView mExchange;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.value)
    TextView mValue;
    @BindView(R.id.year_rate)
    TextView mYearRate;
    @BindView(R.id.item_top)
    LinearLayout itemTop;
    @BindView(R.id.give_plan_detail)
    LinearLayout mPlanDetail;
    @BindView(R.id.give_plan)
    RelativeLayout mGivePlan;
    @BindView(R.id.expand_btn)
    ImageView mExpandBtn;
    @BindView(R.id.plan_title)
    TextView mPlanTitle;
    @BindView(R.id.give_rate_txt)
    TextView mGiveRateTxt;
    @BindView(R.id.img_bg)
    ImageView mImgBg;
    @BindView(R.id.item_top_bg)
    ImageView mItemTopBg;
    @BindView(R.id.yes_income)
    TextView mYesIncome;
    @BindView(R.id.total_income)
    TextView mTotalIncome;
    @BindView(R.id.plan_time)
    TextView mPlanTime;
    @BindView(R.id.tips)
    TextView mTips;

    /**
     * Every constructor ends in initView, so the child views are bound whichever inflation path
     * creates the view.
     */
    public MyTimeItemView(@NonNull Context context) {
        super(context);
        initView();
    }

    public MyTimeItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyTimeItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MyTimeItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    protected void initView() {
        // Inflated with attachToRoot false and then added by hand, so the layout root becomes this
        // FrameLayout's single child, and ButterKnife then searches that child for the ids.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_my_time, this, false);
        addView(view);
        // Must run before setData, which dereferences the bound fields; binding throws if any
        // required id is missing from the layout.
        ButterKnife.bind(this,view);
    }


    /**
     * Can be called repeatedly on the same view; each call replaces the click listeners, so they
     * capture the newest model.
     */
    public void setData(MyTimeModel model) {
        mAvatar.setImageUrl(model.avatar);
        mAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InteractMediaActivity.start(getContext());
            }
        });

        // The held time is passed as the format argument of the have string resource.
        mHave.setText(getResources().getString(R.string.have, model.have_time));
        mName.setText(model.name);
        mExchange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalExchangeActivity.start(getContext(), model.product_id);
            }
        });
        mPrice.setText(model.price);
        mValue.setText(model.value);

        // Without an interest plan, the plan block and top background are hidden and interest_plan
        // is never read, so it is dereferenced only inside this branch.
        if (model.is_interest) {
            mGivePlan.setVisibility(VISIBLE);
            mItemTopBg.setVisibility(VISIBLE);
            // Reading the flag from the model restores the expanded or collapsed state when the
            // view is bound again to the same model.
            mPlanDetail.setVisibility(model.isShow() ? VISIBLE : GONE);
            // is_reach selects one of two full themes, and each view styled in one branch is also
            // styled in the other, so a reused view keeps no colors from its previous model.
            if (model.interest_plan.is_reach) {
                mItemTopBg.setImageResource(R.drawable.bg_my_time_item_gold);
                mGivePlan.setBackgroundResource(R.drawable.bg_black_plan);
                mPlanTitle.setTextColor(getResources().getColor(R.color.color_cdac70));

                Drawable drawable = getResources().getDrawable(R.drawable.ic_mytime_interest_gold);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; with empty bounds the icon would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mPlanTitle.setCompoundDrawables(drawable, null, null, null);
                mGiveRateTxt.setTextColor(getResources().getColor(R.color.color_cdac70));
                mYearRate.setTextColor(getResources().getColor(R.color.color_cdac70));
                mImgBg.setVisibility(VISIBLE);
                mExpandBtn.setImageResource(model.isShow() ? R.drawable.ic_mytime_collapsegold : R.drawable.ic_mytime_expandgold);
                mPlanDetail.setBackgroundResource(R.drawable.bg_interest_plan_detail_black);

            } else {

                mItemTopBg.setImageResource(R.drawable.bg_my_time_item_gray);
                mGivePlan.setBackgroundResource(R.color.color_e5e5e5);
                mPlanTitle.setTextColor(getResources().getColor(R.color.color_99));
                Drawable drawable = getResources().getDrawable(R.drawable.ic_mytime_interest_gray);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mPlanTitle.setCompoundDrawables(drawable, null, null, null);
                mGiveRateTxt.setTextColor(getResources().getColor(R.color.color_99));
                mYearRate.setTextColor(getResources().getColor(R.color.color_99));
                mImgBg.setVisibility(GONE);
                mExpandBtn.setImageResource(model.isShow() ? R.drawable.ic_mytime_collapsegray : R.drawable.ic_mytime_expandgray);
                mPlanDetail.setBackgroundResource(R.drawable.bg_interest_plan_detail_gray);
            }


            // Plain string concatenation, e.g. a year_rate of 8 shows as 8%.
            mYearRate.setText(model.interest_plan.year_rate + "%");

            // Income values get the seconds unit 秒 appended, e.g. 30 becomes 30秒.
            mYesIncome.setText(model.interest_plan.yesterday_income + "秒");
            mTotalIncome.setText(model.interest_plan.total_income + "秒");
            mPlanTime.setText(model.interest_plan.plan_time);
            mTips.setText(model.interest_plan.tip_t);
            try {
                // tip_color is expected as hex digits without the leading #, e.g. ff6600 parses as
                // #ff6600; a malformed or null value (giving #null) throws, and the text falls
                // back to color_4d.
                mTips.setTextColor(Color.parseColor("#"+model.interest_plan.tip_color));
            } catch (Exception e) {
                mTips.setTextColor(getResources().getColor(R.color.color_4d));
            }


            // Expand taps flip the state stored on the model, not on this view.
            mExpandBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleDetail(model);
                }
            });
        } else {
            mGivePlan.setVisibility(GONE);
            mItemTopBg.setVisibility(GONE);
            mPlanDetail.setVisibility(GONE);
        }
    }

    /**
     * Reads the model's current flag, shows the opposite state with the icon of the matching gold
     * or gray theme, then flips the flag. For example, when the detail is shown it is hidden, the
     * expand icon appears and isShow becomes false. This is reached only through the expand
     * listener, which is set only when the model has an interest plan.
     */
    private void toggleDetail(MyTimeModel model) {
        if (model.isShow()) {
            mPlanDetail.setVisibility(GONE);
            mExpandBtn.setImageResource(model.interest_plan.is_reach ? R.drawable.ic_mytime_expandgold : R.drawable.ic_mytime_expandgray);
        } else {
            mPlanDetail.setVisibility(VISIBLE);
            mExpandBtn.setImageResource(model.interest_plan.is_reach ? R.drawable.ic_mytime_collapsegold : R.drawable.ic_mytime_collapsegray);
        }
        model.setShow(!model.isShow());
    }
}
