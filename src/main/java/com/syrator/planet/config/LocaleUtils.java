package com.syrator.planet.config;

import android.text.TextUtils;

import java.util.Locale;

public class LocaleUtils {

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    /**
     * Returns AppConfig.networkCountryIso. When it is empty, the default locale's country is
     * used.
     */
    public static String getCountry() {
        return TextUtils.isEmpty(AppConfig.networkCountryIso) ? Locale.getDefault().getCountry() :
                AppConfig.networkCountryIso;
    }

    /**
     * Falls back to getCountry() when the stored region is empty.
     */
    public static String getRegion() {
        return TextUtils.isEmpty(AppConfig.region) ? getCountry() : AppConfig.region;
    }

}
