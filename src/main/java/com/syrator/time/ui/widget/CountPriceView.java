package com.syrator.time.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * Current auction price followed by its unit in smaller type ("120" + "yuan"). When a new price
 * is higher than the one shown, the number counts up to it over a short animation; any other
 * change is shown at once. Prices that are not numbers are shown as given.
 */
public class CountPriceView extends TextView {

    private static final long COUNT_DURATION = 500;
    private static final float UNIT_SIZE = 0.5f;

    private String price = "";
    private String unit = "";
    private ValueAnimator animator;

    public CountPriceView(Context context) {
        super(context);
    }

    public CountPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CountPriceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setPrice(String newPrice) {
        if (newPrice == null) {
            newPrice = "";
        }
        cancelCount();
        BigDecimal from = parse(price);
        final BigDecimal to = parse(newPrice);
        price = newPrice;
        if (from != null && to != null && to.compareTo(from) > 0 && isAttachedToWindow()) {
            final int scale = Math.max(0, to.scale());
            final BigDecimal start = from;
            final BigDecimal range = to.subtract(from);
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(COUNT_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = animation.getAnimatedFraction();
                    BigDecimal value = fraction >= 1f ? to
                            : start.add(range.multiply(new BigDecimal(fraction)))
                            .setScale(scale, BigDecimal.ROUND_DOWN);
                    show(fraction >= 1f ? price : value.toPlainString());
                }
            });
            animator.start();
        } else {
            show(price);
        }
    }

    public void setUnit(String unit) {
        this.unit = unit == null ? "" : unit;
        if (animator == null || !animator.isRunning()) {
            show(price);
        }
    }

    public String getPrice() {
        return price;
    }

    private void show(String number) {
        SpannableStringBuilder builder = new SpannableStringBuilder(number);
        if (!TextUtils.isEmpty(unit)) {
            int start = builder.length();
            builder.append(unit);
            builder.setSpan(new RelativeSizeSpan(UNIT_SIZE), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
    }

    private void cancelCount() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private static BigDecimal parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null && animator.isRunning()) {
            cancelCount();
            show(price);
        }
    }
}
