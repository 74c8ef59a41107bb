package com.eldabex.base.system;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Keyboard and process helpers.
 */
public class KeyboardUtils {

    /**
     * The name of the process with this pid, or "" when it is not found.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return "";
    }
}
