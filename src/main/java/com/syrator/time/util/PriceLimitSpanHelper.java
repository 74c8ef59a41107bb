/*
 * Builds a hint when a price falls outside its allowed range and makes the trailing characters of
 * the hint clickable. A click hands the exceeded limit, as a string, to the supplied listener. The
 * result is null whenever no hint applies, so callers must handle a null return.
 */
package com.syrator.time.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.syrator.time.R;

import java.math.BigDecimal;

public class PriceLimitSpanHelper {

    // 根据范围给出相对应的提示
    public static SpannableStringBuilder buildPriceLimitText(Context context, BigDecimal price, BigDecimal upLimit, BigDecimal downLimit, PriceClickListener listener) {
        // Any null argument yields null, the same result as a price inside the range.
        if (price == null || downLimit == null || upLimit == null) {
            return null;
        }
        String text = "";
        String limitPrice = "";

        // The lower limit is checked first, and a limit of zero or less is ignored. Example:
        // downLimit 10, upLimit 100 and price 5 pick the lower hint with "10"; price 150 picks the
        // upper hint with "100"; price 50 leaves text empty.
        if (downLimit.compareTo(BigDecimal.ZERO) > 0 && price.compareTo(downLimit) < 0) {
            limitPrice = downLimit.toString();
            text = String.format(context.getString(R.string.less_down_limit_price), downLimit.toString());
        } else if (upLimit.compareTo(BigDecimal.ZERO) > 0 && price.compareTo(upLimit) > 0) {
            limitPrice = upLimit.toString();
            text = String.format(context.getString(R.string.beyond_up_limit_price), upLimit.toString());
        }

        if (TextUtils.isEmpty(text)) {
            return null;
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(text);//带数字的链接
        final String finalPrice = limitPrice;
        // The clickable range is the last (limit length + 1) characters of the hint; for limit
        // "10" that is the final 3.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onPriceClick(finalPrice);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super sets only the color, so the default link
                // underline is not drawn.
                ds.setColor(context.getResources().getColor(R.color.color_3d96ff));
            }
        }, text.length() - finalPrice.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public interface PriceClickListener {
        void onPriceClick(String price);
    }
}
