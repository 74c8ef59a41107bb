package com.eldabex.base.system;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    /**
     * A sub-directory of the app's files directory, created when absent.
     */
    public static File getFilesSubDirectory(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
