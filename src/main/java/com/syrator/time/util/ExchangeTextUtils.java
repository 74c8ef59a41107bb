/*
 * Formats exchange prices made of a time amount in seconds and/or an extra money amount,
 * optionally prefixed by a confirm string resource. The time is read from the first product of
 * ExtInfo and falls back to 0 when it can't be read. ext_money is a decimal string whose parsed
 * value decides whether money appears. The plain builders return Strings. The spannable builders
 * record start and end offsets while appending, then style those ranges with TextAppearanceSpan.
 */
package com.syrator.time.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import com.syrator.time.R;
import com.syrator.time.model.ExchangeModel;

import org.joda.time.DateTime;

public class ExchangeTextUtils {

    public static String buildPriceText(Context context, @StringRes int confirmStringId, ExchangeModel.ExtInfo extInfo) {
        // Starting at 0 means an unreadable first product simply drops the time part.
        long price_time = 0;
        // Any exception here, such as a null or empty products list, is caught and printed,
        // leaving price_time at 0.
        try {
            price_time = extInfo.products.get(0).price_time;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This parse sits outside the try, so a null or non-numeric ext_money throws out of the
        // method.
        double ext_money = Double.parseDouble(extInfo.ext_money);

        // A confirmStringId of 0 or less gives no prefix, and the text starts empty.
        String confirmText = confirmStringId > 0 ? context.getString(confirmStringId) : "";

        StringBuilder text = new StringBuilder(confirmText);

        // Three cases: both parts joined by a full-width plus, time alone, or money alone; when
        // neither is positive, only the prefix is returned.
        if (ext_money > 0 && price_time > 0) {
            text.append(" " + String.format(context.getString(R.string.have_unit), price_time));
            // ext_money goes through String.valueOf(double), so "5" is shown as "5.0".
            text.append("＋" + String.format(context.getString(R.string.money_yuan_unit), String.valueOf(ext_money)));
        } else if (price_time > 0) {
            text.append(" " + String.format(context.getString(R.string.have_unit), price_time));
        } else if (ext_money > 0) {
            text.append(" " + String.format(context.getString(R.string.money_yuan_unit), String.valueOf(ext_money)));
        }

        return text.toString();
    }

    /**
     * Same price as a SpannableString: the time and the money are split onto two lines by a plus,
     * the numbers use ExchangeTextViewStyle and the plus uses ExchangePlusSimbolStyle.
     */
    public static SpannableString buildSpannablePriceText(Context context, @StringRes int confirmStringId, ExchangeModel.ExtInfo extInfo) {
        long price_time = 0;
        try {
            price_time = extInfo.products.get(0).price_time;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String confirmText = confirmStringId > 0 ? context.getString(confirmStringId) : "";

        StringBuilder text = new StringBuilder(confirmText);

        String price_second = String.valueOf(price_time);

        // -1 marks a part that was not appended; the span steps below skip any start that is not
        // positive.
        int startSecond = -1, endSecond = -1, startPlusSimbol = -1,
                endPlusSimbol = -1, startPrice = -1, endPrice = -1;

        if (price_time > 0) {
            // The leading space keeps the digits off index 0, so the startSecond check passes.
            // Example with no prefix and price_time 30: the text is " 30 " plus the second unit,
            // startSecond is 1 and endSecond is 3.
            text.append(" " + price_time + " " + context.getString(R.string.second));
            startSecond = text.indexOf(price_second);
            endSecond = startSecond + price_second.length();
        }

        if (Double.parseDouble(extInfo.ext_money) > 0 && price_time > 0) {
            // The plus span covers three characters, a newline, the plus and a space, which puts
            // the money on its own line.
            startPlusSimbol = text.length();
            text.append("\n" + "+" + " ");
            endPlusSimbol = text.length();
            startPrice = text.length();
            // The raw ext_money string is appended and endPrice covers only its characters,
            // leaving the yuan unit unstyled. Continuing with ext_money "9.9" and a second unit of
            // length L, the plus span runs from 4+L to 7+L and the price span from 7+L to 10+L.
            text.append(extInfo.ext_money + " " + context.getString(R.string.yuan));
            endPrice = startPrice + extInfo.ext_money.length();
        } else if (Double.parseDouble(extInfo.ext_money) > 0) {
            // Money alone stays on the same line after one space, which also keeps startPrice
            // above 0.
            text.append(" ");
            startPrice = text.length();
            text.append(extInfo.ext_money + " " + context.getString(R.string.yuan));
            endPrice = startPrice + extInfo.ext_money.length();
        }

        // 准备创建SPannableString对象
        SpannableString priceSpService = new SpannableString(text);
        // 改变文字前景
        if (startSecond > 0) {
            // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge outside the styled
            // range.
            priceSpService.setSpan(new TextAppearanceSpan(context, R.style.ExchangeTextViewStyle),
                    startSecond, endSecond, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        if (startPrice > 0) {
            priceSpService.setSpan(new TextAppearanceSpan(context, R.style.ExchangeTextViewStyle),
                    startPrice, endPrice, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        if (startPlusSimbol > 0) {
            priceSpService.setSpan(new TextAppearanceSpan(context, R.style.ExchangePlusSimbolStyle),
                    startPlusSimbol, endPlusSimbol, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        return priceSpService;
    }

    /**
     * Plain cost text with no space between number and unit. Example: 30 seconds and "2" give the
     * prefix, "30", the second unit, "+2", then the yuan unit.
     */
    public static String buildCostText(Context context, @StringRes int confirmStringId, long costSeconds, String costMoneys) {

        String confirmText = confirmStringId > 0 ? context.getString(confirmStringId) : "";

        StringBuilder text = new StringBuilder(confirmText);

        if (costSeconds > 0) {
            text.append(costSeconds + context.getString(R.string.second));
        }

        // Money is added only when it parses above 0, and a plain plus joins it to the time when
        // costSeconds is positive too.
        if (Double.parseDouble(costMoneys) > 0 && costSeconds > 0) {
            text.append("+");
            text.append(costMoneys + context.getString(R.string.yuan));
        } else if (Double.parseDouble(costMoneys) > 0) {
            text.append(costMoneys + context.getString(R.string.yuan));
        }

        return text.toString();
    }

    /**
     * The group variant shows only one amount, styled with GroupTextViewStyle: the time when
     * price_time is positive, otherwise the money.
     */
    public static SpannableString buildGroupPriceText(Context context, @StringRes int confirmStringId, ExchangeModel.ExtInfo extInfo) {
        long price_time = 0;
        try {
            price_time = extInfo.products.get(0).price_time;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String confirmText = confirmStringId > 0 ? context.getString(confirmStringId) : "";

        StringBuilder text = new StringBuilder(confirmText);

        String price_second = String.valueOf(price_time);

        int startSecond = -1, endSecond = -1, startPrice = -1, endPrice = -1;

        // Time takes precedence, so ext_money is parsed only when there is no time amount.
        if (price_time > 0) {
            text.append(" " + price_time + " " + context.getString(R.string.second));
            startSecond = text.indexOf(price_second);
            endSecond = startSecond + price_second.length();
        } else if (Double.parseDouble(extInfo.ext_money) > 0) {
            // No space goes before the money, so startPrice equals the prefix length.
            startPrice = text.length();
            text.append(extInfo.ext_money + " " + context.getString(R.string.yuan));
            endPrice = startPrice + extInfo.ext_money.length();
        }

        // 准备创建SPannableString对象
        SpannableString priceSpService = new SpannableString(text);
        // 改变文字前景
        if (startSecond > 0) {
            priceSpService.setSpan(new TextAppearanceSpan(context, R.style.GroupTextViewStyle),
                    startSecond, endSecond, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        if (startPrice > 0) {
            priceSpService.setSpan(new TextAppearanceSpan(context, R.style.GroupTextViewStyle),
                    startPrice, endPrice, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
        return priceSpService;
    }


    public static String formatDate(long dateSecond) {
        // Multiplies by 1000 because DateTime takes epoch milliseconds, then renders the date in
        // the default time zone as four-digit year, two-digit month and two-digit day, separated
        // by dots.
        return new DateTime(dateSecond * 1000).toString("yyyy.MM.dd");
    }
}
