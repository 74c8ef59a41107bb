package com.syrator.planet.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.syrator.planet.storage.prefs.PrefsStore;

import java.util.Locale;

/**
 * Applies the language the user chose in the app (kept in PrefsStore) to each activity.
 */
public class ActivityBootstrap {
    static final String PREF_LANGUAGE = "pref_language";

    public static void init(Context context) {
        apply(context.getResources());
    }

    public static void attach(Activity activity) {
        apply(activity.getResources());
    }

    private static void apply(Resources resources) {
        String language = PrefsStore.getString(PREF_LANGUAGE);
        if (TextUtils.isEmpty(language)) {
            return;
        }
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(Locale.forLanguageTag(language));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
