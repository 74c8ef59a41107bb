/*
 * Answers each query about the screen, the app package, telephony, locale, system bars and device
 * ids by asking the given Context afresh on every call, since nothing is cached. Missing services,
 * lookups that fail and null values become fallbacks: 0 for numbers, "" for strings, and a random
 * UUID when ANDROID_ID is null. The dp and px helpers scale a length by the current density and
 * round by adding 0.5 before truncating.
 */
package com.eldabex.base.system;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

/**
 * Screen metrics, package, network and device identifiers.
 */
public class ScreenUtils {

    /**
     * Every screen getter and both converters read through here, so they reflect the metrics of
     * this Context's resources at the time of the call.
     */
    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static float getDensity(Context context) {
        return metrics(context).density;
    }

    public static float getScaledDensity(Context context) {
        return metrics(context).scaledDensity;
    }

    public static float getXdpi(Context context) {
        return metrics(context).xdpi;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Looks up this app's own package with flags 0; NameNotFoundException becomes null, and the
     * two version getters then return 0 or "".
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersion(Context context) {
        PackageInfo info = packageInfo(context);
        // The "" fallback applies only when the lookup failed; whatever versionName the
        // PackageInfo holds is returned as it is.
        return info == null ? "" : info.versionName;
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getNetworkCountryIso(Context context) {
        TelephonyManager manager = telephony(context);
        // Yields "" when there is no telephony service or when the value is null;
        // getNetworkOperator and getSimOperator below follow the same rule.
        return manager == null || manager.getNetworkCountryIso() == null ? "" : manager.getNetworkCountryIso();
    }

    public static String getNetworkOperator(Context context) {
        TelephonyManager manager = telephony(context);
        return manager == null || manager.getNetworkOperator() == null ? "" : manager.getNetworkOperator();
    }

    public static String getSimOperator(Context context) {
        TelephonyManager manager = telephony(context);
        return manager == null || manager.getSimOperator() == null ? "" : manager.getSimOperator();
    }

    /**
     * The region (country) of the current locale.
     */
    public static String getRegion(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Locale.getCountry gives "" for a locale that has no country part, so "" covers both that
        // case and a null locale.
        return locale == null ? "" : locale.getCountry();
    }

    private static int dimension(Context context, String name) {
        Resources resources = context.getResources();
        // Looks up a framework dimension by name in the "android" package; getIdentifier returns 0
        // when no such resource exists, which gives a height of 0.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return dimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimension(context, "navigation_bar_height");
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The UUID fallback is generated anew on every call, so a device without ANDROID_ID gets a
        // different id each time.
        return id == null ? getDeviceUuid() : id;
    }

    /**
     * A random id, new in each process.
     */
    public static String getDeviceUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * The hardware address of the first interface that has one, as aa:bb:..., or "" when none.
     */
    public static String getMacAddress() {
        try {
            // Collections.list throws a NullPointerException when there are no interfaces at all,
            // and the catch below turns that into "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Interfaces without a hardware address, such as loopback, give null or an empty
                // array and are skipped; the first interface in enumeration order that has one
                // wins.
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    // The separator goes before every byte but the first, since the builder is
                    // empty only then; %02x on a Byte prints its unsigned two digits, so the bytes
                    // 0x00, 0x1A, 0xFF give "00:1a:ff".
                    builder.append(builder.length() > 0 ? ":" : "").append(String.format("%02x", b));
                }
                return builder.toString();
            }
        } catch (Exception ignored) {
            // no interface readable
        }
        return "";
    }

    /**
     * Pixels for a length in dp, rounded, e.g. 30dp is 90px at density 3.
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 makes the cast round half up for positive lengths: 10.5dp at density 1.5 is
        // 15.75, plus 0.5 is 16.25, which gives 16px.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * dp for a length in pixels, rounded.
     */
    public static int px2dp(Context context, float px) {
        // Uses the same rounding in the other direction: 100px at density 3 is 33.33, plus 0.5 is
        // 33.83, which gives 33dp.
        return (int) (px / getDensity(context) + 0.5f);
    }
}
