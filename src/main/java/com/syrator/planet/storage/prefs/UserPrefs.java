/*
 * Keeps per-user settings in the fixed "user_config" preferences file, using the same pattern as
 * PrefsStore: static calls that catch and print any exception and return false or an empty string
 * instead. init must run first, or each call fails on the null prefs and returns that fallback.
 * clearAll removes every key, for example on sign-out.
 */
package com.syrator.planet.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefs {
    private static SharedPreferences prefs;
    public static void init(Context context){
        if (prefs == null){
            prefs = context.getSharedPreferences("user_config", Context.MODE_PRIVATE);
        }
    }

    public static boolean putBoolean(String k, boolean v) {
        boolean ok = false;
        try {
            prefs.edit().putBoolean(k, v).apply();
            ok = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ok;
    }

    public static boolean putString(String k, String v) {
        boolean ok = false;
        try {
            prefs.edit().putString(k, v).apply();
            ok = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ok;
    }

    public static boolean getBoolean(String k, boolean v) {
        // If the read throws, the result is false, not the caller's default v.
        boolean r = false;
        try {
            r = prefs.getBoolean(k, v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    public static String getString(String k) {
        String r = "";
        try {
            r = prefs.getString(k, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    public static String getStringWithDefault(String k, String v) {
        String r = "";
        try {
            r = prefs.getString(k, v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    public static void clearAll(){
        try{
            // clear goes through apply, so the wipe finishes in the background and its failure to
            // persist is never reported.
            prefs.edit().clear().apply();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
