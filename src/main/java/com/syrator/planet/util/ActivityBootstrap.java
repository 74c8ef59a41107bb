package com.syrator.planet.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.event.LanguageChangeEvent;
import com.syrator.planet.storage.prefs.PrefsStore;

import java.util.Locale;

/**
 * Applies the language the user chose in the app (kept in PrefsStore) to each activity.
 */
public class ActivityBootstrap {
    public static final String PREF_LANGUAGE = "PREF_LANGUAGE";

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

    public static void setLanguage(Activity activity, String code) {
        setLanguage(activity, code, false);
    }

    /**
     * Saves code as the app language and applies it to the activity and the application at once,
     * then posts a LanguageChangeEvent so open screens can rebuild. An empty code means "no choice
     * made": nothing is applied from it, and when useSystem is set the resources are switched back
     * to the system's language.
     */
    public static void setLanguage(Activity activity, String code, boolean useSystem) {
        PrefsStore.putString(PREF_LANGUAGE, code == null ? "" : code);
        Resources appResources = activity.getApplicationContext().getResources();
        if (!TextUtils.isEmpty(code)) {
            update(activity.getResources(), Locale.forLanguageTag(code));
            update(appResources, Locale.forLanguageTag(code));
        } else if (useSystem) {
            Locale system = Resources.getSystem().getConfiguration().locale;
            update(activity.getResources(), system);
            update(appResources, system);
        }
        EventBusManager.getInstance().post(new LanguageChangeEvent());
    }

    private static void update(Resources resources, Locale locale) {
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
