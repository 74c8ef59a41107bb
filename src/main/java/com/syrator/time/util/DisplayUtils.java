/*
 * Converts between dp, px and sp using the display metrics of an application Context that init
 * stores once. init must run before any other call, because appContext stays null until then and
 * every method reads resources from it.
 */
package com.syrator.time.util;

import android.content.Context;
import android.support.annotation.DimenRes;

public class DisplayUtils {

    private static Context appContext;

    public static void init(Context context) {
        // Storing the application context avoids keeping a short-lived Activity reachable from a
        // static field.
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext(){
        return appContext;

    }

    public static int dp2px(float dp) {
        float scale = getAppContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 is 27.5, giving
        // 28 px.
        return (int) (dp * scale + 0.5f);
    }


    public static int px2sp(float pxValue) {
        final float fontScale = appContext.getResources().getDisplayMetrics().scaledDensity;
        // There is no rounding term here, so the cast truncates: 45 px at scaledDensity 2.0 gives
        // 22.
        return (int) (pxValue / fontScale);
    }

    public static int getDimensionPixelSize(@DimenRes int dimenResId) {
        return appContext.getResources().getDimensionPixelSize(dimenResId);
    }
}
