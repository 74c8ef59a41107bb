/*
 * Wraps one SharedPreferences file, named by the caller, behind static setters and getters that
 * catch any exception, print it and return a fallback instead of throwing. init must run before
 * anything else: until then prefs is null, the resulting NullPointerException is caught, and each
 * call returns false, 0 or an empty string. Once prefs is set, later init calls are ignored, even
 * with another file name.
 */
package com.syrator.planet.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    private static SharedPreferences prefs;
    public static void init(Context context,String prefsName){
        if (prefs == null){
            prefs = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        }
    }

    public static boolean putInt(String k, int v) {
        boolean ok = false;
        try {
            // apply writes to disk in the background, so true only means the edit was accepted in
            // memory, not that it was stored.
            prefs.edit().putInt(k, v).apply();
            ok = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ok;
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

    /**
     * Like putInt, but written to disk before it returns; true when the write succeeded.
     */
    public static boolean commitInt(String k, int v) {
        try {
            return prefs.edit().putInt(k, v).commit();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Like putBoolean, but written to disk before it returns; true when the write succeeded.
     */
    public static boolean commitBoolean(String k, boolean v) {
        try {
            return prefs.edit().putBoolean(k, v).commit();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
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

    public static int getInt(String k, int v) {
        // On failure this returns 0, not the caller's default v; for example, before init,
        // getInt("k", 5) gives 0.
        int r = 0;
        try {
            r = prefs.getInt(k, v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    public static boolean getBoolean(String k, boolean v) {
        // On failure this returns false, not the caller's default v.
        boolean r = false;
        try {
            r = prefs.getBoolean(k, v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    public static String getString(String k) {
        // Both a missing key and a failed read give an empty string, so callers cannot tell them
        // apart.
        String r = "";
        try {
            r = prefs.getString(k, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    public static String getStringWithDefault(String k, String v) {
        // On failure this returns an empty string, not the caller's default v.
        String r = "";
        try {
            r = prefs.getString(k, v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }
}
