/*
 * A centered dialog for raising a bid, one step above the current price at a time, and submitting
 * it. Builder.build creates the dialog, whose constructor inflates and binds the layout and sizes
 * the window. build then calls bindData, which stores the model and listener and sets the opening
 * price to current price plus one step. The views are filled from model and price each time the
 * window gains focus. Clicks on add and sub move price by one step, and offer passes it to the
 * listener and closes the dialog.
 */
package com.syrator.time.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.system.ScreenUtils;
import com.syrator.time.R;
import com.syrator.time.model.AuctionModel;

import java.math.BigDecimal;

public class AuctionDialog extends Dialog {

    /**
     * Kept for the unit and step strings looked up in refreshPrices.
     */
    private Context context;
    /**
     * The amount being offered; add and sub change it, and refreshPrices and the offer click read
     * it.
     */
    private BigDecimal price;
    private AuctionModel model;
    private OnOfferListener listener;

    public AuctionDialog(Context context) {
        super(context);
        initWindow(context);
    }

    @BindView(R.id.current_max_price)
    TextView mCurrentMaxPrice;
    @BindView(R.id.unit_1)
    TextView mUnit1;
    @BindView(R.id.sub)
    ImageView mSub;
    @BindView(R.id.add)
    ImageView mAdd;
    @BindView(R.id.current_price)
    TextView mCurrentPrice;
    @BindView(R.id.unit_2)
    TextView mUnit2;
    @BindView(R.id.step)
    TextView mStep;

    /**
     * True only while price is more than one step above the current price, so sub can never take
     * the offer below current plus one step.
     */
    private boolean subEnabled = false;

    private void initWindow(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.dialog_auction, null);
        // Must come before setContentView, because requestWindowFeature fails once content has
        // been set.
        requestWindow(context);
        setContentView(view);
        ButterKnife.bind(this, view);

        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        // The animation is written into the window's attributes object and takes effect with the
        // setAttributes call below.
        attr.windowAnimations = R.style.DialogAnimationSlideBottom;
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The dialog spans the full screen width and wraps its content vertically.
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    private void requestWindow(Context context) {
        // 去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置窗口背景颜色
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
    }

    private void bindData(AuctionModel m, OnOfferListener l) {
        model = m;
        listener = l;
        // Must run before any click or focus change, because both read model and price; build
        // calls it right after construction.
        price = new BigDecimal(model.getCurrent_price()).add(new BigDecimal(model.getAuc_step_money()));
    }

    @OnClick({R.id.add, R.id.sub, R.id.offer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add:
                price = price.add(new BigDecimal(model.getAuc_step_money()));
                mCurrentPrice.setText(price + "");
                updateSubState();
                break;
            case R.id.sub:
                if (subEnabled) {
                    price = price.subtract(new BigDecimal(model.getAuc_step_money()));
                    mCurrentPrice.setText(price + "");
                    updateSubState();
                }
                break;
            case R.id.offer:
                if (listener != null) {
                    if (model.auction_cost_type == AuctionModel.CostType.money) {
                        // For money bids the integer part is multiplied by 100; for example 120
                        // becomes 12000. Other cost types pass the integer part unchanged.
                        listener.onOffer(price.intValue() * 100);
                    } else {
                        listener.onOffer(price.intValue());
                    }
                }
                // The dialog closes even when no listener was given.
                dismiss();
                break;
        }
    }

    private void refreshPrices() {
        mCurrentMaxPrice.setText(model.getCurrent_price() + "");
        mCurrentPrice.setText(price + "");
        // The cost type picks both unit labels and the step text format.
        if (model.getAuction_cost_type() == AuctionModel.CostType.money) {
            mUnit1.setText(context.getString(R.string.yuan));
            mUnit2.setText(context.getString(R.string.yuan));
            mStep.setText(context.getString(R.string.auction_step_yuan, model.getAuc_step_money() + ""));
        } else {
            mUnit1.setText(context.getString(R.string.miao));
            mUnit2.setText(context.getString(R.string.miao));
            mStep.setText(context.getString(R.string.auction_step, model.getAuc_step_money() + ""));
        }
        updateSubState();
    }

    private void updateSubState() {
        // Example with current price 100 and step 10: the opening price 110 differs by 10, which
        // is not more than 10, so sub is disabled. After one add, 120 differs by 20, so sub is
        // enabled, and one sub brings it back to 110 and disables it.
        subEnabled = price.subtract(new BigDecimal(model.getCurrent_price())).intValue() > model.getAuc_step_money();
        if (subEnabled) {
            mSub.setImageResource(R.drawable.icon_auction_sub);
        } else {
            mSub.setImageResource(R.drawable.icon_auction_sub_unable);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Receives the bid as an int, already scaled by 100 for money bids.
     */
    public interface OnOfferListener {
        void onOffer(int price);
    }

    /**
     * withModel must be called before build, since bindData reads the model immediately.
     */
    public static class Builder {
        private Context context;
        private AuctionModel model;
        private OnOfferListener listener;

        public Builder(Context c) {
            context = c;
        }

        public Builder withModel(AuctionModel m) {
            model = m;
            return this;
        }

        public Builder withListener(OnOfferListener l) {
            listener = l;
            return this;
        }

        public AuctionDialog build() {
            AuctionDialog dialog = new AuctionDialog(context);
            dialog.bindData(model, listener);
            return dialog;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus gain, so the labels are rebuilt from the current price field each
        // time and no change made with add or sub is lost.
        if (hasFocus) {
            refreshPrices();
        }
    }

}
