package com.eldabex.base.system;

import java.io.File;

/**
 * Removes files the app no longer needs (see {@link FileUtils#deleteFile(File)}).
 */
public class FileCleaner {

    /**
     * Deletes the file, or the directory with everything in it. Returns whether it is gone.
     */
    public static boolean deleteFile(String path) {
        return FileUtils.deleteFile(path);
    }

    /**
     * Empties the directory, keeping the directory itself. Returns whether everything in it was
     * deleted.
     */
    public static boolean clean(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return false;
        }
        boolean all = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                all &= FileUtils.deleteFile(child);
            }
        }
        return all;
    }
}
