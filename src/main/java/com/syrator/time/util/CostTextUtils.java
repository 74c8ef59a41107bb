/*
 * Builds cost labels from either a money amount or a second count. buildCostLabel picks the unit
 * by CostType. Both formatters first fill a unit string resource, then optionally nest that text
 * inside a caller-supplied template resource.
 */
package com.syrator.time.util;

import android.content.Context;

import com.syrator.time.R;
import com.syrator.time.model.CostType;

/**
 * 计费文本格式化
 */

public class CostTextUtils {


    /**
     * 创建计费标签文本
     */
    public static String buildCostLabel(Context context, int resId, long costSeconds, String costMoneys, CostType costType) {

        String key;
        String value;
        // Only CostType.cash selects the money text; every other value, null included, takes the
        // seconds branch.
        if (costType == CostType.cash) {
            key = costMoneys;
            value = formatYuanText(context, resId, key);
        } else {
            key = String.valueOf(costSeconds);
            // Example: a non-cash type with costSeconds 30 puts "30" into format_second, then into
            // resId's template when resId is positive.
            value = formatSecondText(context, resId, key);
        }
        return value;
    }

    /**
     * 秒数的格式化文本
     */
    public static String formatSecondText(Context context, int resId, String costSeconds) {

        String value = context.getString(R.string.format_second, costSeconds);

        // A resId of 0 or less returns the unit text alone; otherwise that text fills resId's
        // format argument.
        return resId > 0 ? context.getString(resId, value) : value;
    }

    /**
     * 人民币金额的格式化文本
     */
    public static String formatYuanText(Context context, int resId, String costMoney) {

        String value = context.getString(R.string.money_yuan_unit, costMoney);

        return resId > 0 ? context.getString(resId, value) : value;
    }

}
