/*
 * Base for publish fragments that charge the target user's cost. It reads the target user from the
 * "toUser" argument and the current user from UserManager once the view exists. It converts a
 * reward into a charge and checks funds; on a shortfall it fills in and shows the not-enough
 * panel. The panel's buy button opens the product page for time users or the assets screen for
 * cash users. Subclass layouts must contain the four bound views.
 */
package com.syrator.time.ui.fragment.publish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.syrator.planet.model.BaseUser;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.ui.fragment.BaseFragment;
import com.syrator.time.R;
import com.syrator.time.model.CostType;
import com.syrator.time.ui.activity.AssertsManagerActivity;
import com.syrator.time.ui.activity.ProductDetailActivity;

import java.math.BigDecimal;

public class BasePublishFragment extends BaseFragment {
    @BindView(R.id.tvUsable)
    TextView mTvUsable;
    @BindView(R.id.timeNotEnoughView)
    ConstraintLayout mTimeNotEnoughView;
    @BindView(R.id.tvNotEnough)
    TextView mTvNotEnough;
    @BindView(R.id.btnBuy)
    Button mBtnBuy;

    /**
     * Subclasses may replace this after a server refresh; the buy button reads it at click time.
     */
    protected BaseUser targetUser;
    protected BaseUser currentUser;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The key must match the one subclasses put in their newInstance arguments.
        targetUser = getArguments().getParcelable("toUser");
        currentUser = UserManager.getInstance().getUser();

        // For other cost types a click does nothing and the panel stays open.
        mBtnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到充值页面
                if (targetUser.getCost_type() == CostType.time) {
                    ProductDetailActivity.start(getContext(), targetUser.product_id);
                    mTimeNotEnoughView.setVisibility(View.GONE);
                } else if (targetUser.getCost_type() == CostType.cash) {
                    AssertsManagerActivity.start(getContext());
                    mTimeNotEnoughView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * For cash a base of 5 becomes 500, presumably cents; for time and any other type the base is
     * returned unchanged.
     */
    protected int calculateCost(BaseUser user, int base) {
        if (user.getCost_type() == CostType.cash) {
            return base * 100;
        } else {
            return base;
        }
    }

    /**
     * Returns false only after making the panel visible with the matching message; unknown cost
     * types always pass.
     */
    protected boolean checkEnoughFunds(BaseUser user, int base) {
        if (user.getCost_type() == CostType.time) {
            //判断时间是否足够
            if (user.have_his_available_time < (user.chat_cost + base)) {
                String notice = String.format(getString(R.string.current_usable_time), user.have_his_available_time);
                SpannableStringBuilder style = new SpannableStringBuilder(notice);
                // The span ends one character before the end and covers as many characters as the
                // number has digits, e.g. 40 in a 12-character notice colors indices 9 and 10.
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_3d96ff)), notice.length() - 1 - String.valueOf(user.have_his_available_time).length(), notice.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvUsable.setText(style);
                mTimeNotEnoughView.setVisibility(View.VISIBLE);
                return false;
            }
        } else if (user.getCost_type() == CostType.cash) {
            // new BigDecimal throws if chat_price is null or not numeric. The base is added as
            // given, not multiplied by 100.
            BigDecimal price = new BigDecimal(user.chat_price);
            if (UserManager.getInstance().getAvailableMoney().compareTo(price.add(new BigDecimal(base))) < 0) {
                // The shown balance is the currentUser string captured in onViewCreated, while the
                // comparison above uses UserManager's current value.
                String notice = String.format(getString(R.string.current_usable_balance), currentUser.available_money);
                SpannableStringBuilder style = new SpannableStringBuilder(notice);
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_3d96ff)), notice.length() - 1 - currentUser.available_money.length(),
                        notice.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvUsable.setText(style);
                // Only the cash branch relabels the message and button; the time branch keeps the
                // layout's text.
                mTvNotEnough.setText(R.string.sorry_not_enough_balance);
                mBtnBuy.setText(R.string.pay_now);
                mTimeNotEnoughView.setVisibility(View.VISIBLE);
                return false;
            }
        }
        return true;
    }
}
