package com.eldabex.base.system;

import android.content.Context;
import android.os.Environment;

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

    /**
     * A sub-directory of the app's cache directory, created when absent.
     */
    public static File getCacheSubDirectory(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The shared camera pictures directory (DCIM) of the external storage.
     */
    public static File getDcimDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    }
}
