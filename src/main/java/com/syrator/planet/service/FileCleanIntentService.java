package com.syrator.planet.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.eldabex.base.log.Logger;
import com.eldabex.base.system.FileCleaner;
import com.eldabex.base.system.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 * <p/>
 * 文件清理功能
 */
public class FileCleanIntentService extends IntentService {

    private static final String ACTION_CLEAN = "com.syrator.planet.service.action.clean";
    private static final String ACTION_CLEAN_MEDIA = "com.syrator.planet.service.action.cleanmedia";
    private static final String ACTION_CLEAN_TEMP = "com.syrator.planet.service.action.cleantemp";
    private static final String ACTION_CLEAN_FILES = "com.syrator.planet.service.action.cleanfiles";

    /**
     * Static, so queued paths outlive any one service instance but are held only in memory and are
     * lost when the process ends.
     */
    private static ArrayList<String> cleanPaths = new ArrayList<>();

    public FileCleanIntentService() {
        super("FileCleanIntentService");
    }

    /**
     * Starts this service to run all clean actions. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startClean(Context context) {
        Intent intent = new Intent(context, FileCleanIntentService.class);
        intent.setAction(ACTION_CLEAN);
        context.startService(intent);
    }

    /**
     * add file path to clean
     * @param path file path
     */
    public static void addCleanPath(String path){
        // Duplicates are kept, so a path added twice is deleted twice on the next clean-files run.
        synchronized (cleanPaths) {
            cleanPaths.add(path);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or an unrecognised action does nothing.
        if (intent != null) {
            final String action = intent.getAction();
            // The full clean runs the media, temp and file steps in this order on the service's
            // single worker thread.
            if (ACTION_CLEAN.equals(action)) {
                cleanMedia();
                cleanTemp();
                cleanFiles();
            } else if (ACTION_CLEAN_MEDIA.equals(action)) {
                cleanMedia();
            } else if (ACTION_CLEAN_TEMP.equals(action)) {
                cleanTemp();
            } else if (ACTION_CLEAN_FILES.equals(action)){
                cleanFiles();
            }
        }
    }

    /**
     * clean the photos, videos and recordings the app keeps in its cache (see {@link FileUtils})
     */
    private void cleanMedia() {
        for (String dir : new String[]{"images", "share", "record", "video"}) {
            FileCleaner.clean(new File(FileUtils.getCacheDir(this), dir));
        }
    }

    /**
     * clean the temporary files (see {@link FileUtils#createTempFile(Context)})
     */
    private void cleanTemp() {
        FileCleaner.clean(new File(FileUtils.getCacheDir(this), "temp"));
    }

    /**
     * clean files which added by {@link FileCleanIntentService#addCleanPath(String)}
     */
    private void cleanFiles(){
        // The list is copied and cleared before deleting, whatever each delete returns, so failed
        // deletions are not retried.
        ArrayList<String> paths;
        synchronized (cleanPaths) {
            paths = new ArrayList<>(cleanPaths);
            cleanPaths.clear();
        }
        // An empty list only logs.
        if (paths.size() == 0) {
            Logger.debug("no file need clean");
        } else {
            for (String path : paths) {
                Logger.debug("clean %s result: %s", path, String.valueOf(FileCleaner.deleteFile(path)));
            }
        }
    }
}
