/*
 * Static hub for hot-patching. It holds the application wrapper, installs the crash handler and
 * the Tinker runtime once, and drives the update flow. checkHotfix asks the server for a patch for
 * the app's version code. When the reported md5 differs from the currently loaded patch version,
 * it passes the url and md5 to downloadPatch. The download is saved under a "patch" files
 * subdirectory named after the md5 and hashed on a background task, and only a matching digest is
 * handed to Tinker for installation. setAppLike must run before setRetryEnabled, which reads the
 * stored wrapper.
 */
package com.syrator.planet.tinker.manager;

import android.content.Context;
import android.text.TextUtils;

import com.eldabex.base.log.Logger;
import com.eldabex.base.digest.DigestUtils;
import com.eldabex.base.http.callback.FileCallback;
import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.DownloadManager;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.system.StorageUtils;
import com.syrator.planet.FApp;
import com.syrator.planet.config.AppConfig;
import com.syrator.planet.task.TaskExecutor;
import com.syrator.planet.net.http.api.AppApi;
import com.syrator.planet.net.http.response.HotfixResult;
import com.syrator.planet.tinker.crash.CrashHandler;
import com.syrator.planet.tinker.reporter.LoadReporter;
import com.syrator.planet.tinker.reporter.PatchListener;
import com.syrator.planet.tinker.reporter.PatchReporter;
import com.syrator.planet.tinker.service.SampleResultService;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.tinker.TinkerLoadResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.UpgradePatchRetry;
import com.tencent.tinker.loader.app.ApplicationLike;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class TinkerManager {
    /**
     * Set only after TinkerInstaller.install returns, so if install throws, a later call tries
     * again; once set, further calls only log.
     */
    private static boolean installed = false;
    private static ApplicationLike appLike;
    private static CrashHandler uncaughtHandler;

    public static void setAppLike(ApplicationLike like) {
        appLike = like;
    }

    public static ApplicationLike getAppLike() {
        return appLike;
    }

    public static void installUncaughtHandler() {
        // The null check keeps the first handler, so repeated calls do not replace the
        // process-wide default handler again.
        if (uncaughtHandler == null) {
            uncaughtHandler = new CrashHandler();
            Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler);
        }

    }

    public static void setRetryEnabled(boolean enabled) {
        // Reads the wrapper stored by setAppLike; if that was never called, appLike is null and
        // this line throws NullPointerException.
        UpgradePatchRetry.getInstance(appLike.getApplication()).setRetryEnable(enabled);
    }

    public static void installTinker(ApplicationLike like) {
        if (installed) {
            TinkerLog.d("Tinker.TinkerManager", "install tinker, but has installed, ignore");
        } else {
            // Each reporter and the listener gets the application context; SampleResultService is
            // the result service whose onPatchResult receives the outcome, and UpgradePatch
            // applies the patch.
            TinkerInstaller.install(like, new LoadReporter(like.getApplication()), new PatchReporter(like.getApplication()), new PatchListener(like.getApplication()), SampleResultService.class, new UpgradePatch());
            installed = true;
        }
    }

    public static void checkHotfix(final Context context) {
        // The request carries the app's version code and the platform string "android"; any patch
        // found is handled in onSuccess below.
        HttpClient.getInstance().create(AppApi.class).getHotfix(AppConfig.versionCode, "android").execute(new ResultCallback<HotfixResult>() {
            @Override
            public void onSuccess(HotfixResult result) {
                // A null body, null data, empty url or empty md5 all count as "no patch", so
                // downloadPatch never receives an empty url or md5.
                if (result == null || result.data == null || TextUtils.isEmpty(result.data.url) || TextUtils.isEmpty(result.data.md5)) {
                    Logger.forTag("Tinker.TinkerManager").info("no patch file found");
                    return;
                }
                Logger.forTag("Tinker.TinkerManager").info("hotfix info: %s", result.toString());
                Tinker tinker = Tinker.with(context);
                if (tinker.isTinkerEnabled()) {
                    // If no load result is present this is null, and nothing is downloaded.
                    TinkerLoadResult tinkerLoadResult = tinker.getTinkerLoadResultIfPresent();
                    // Only download when the server offers a patch other than the current one
                    if (tinkerLoadResult != null && !TextUtils.equals(tinkerLoadResult.currentVersion, result.data.md5)) {
                        // Example: with the loaded version "abc" and the server md5 "abc",
                        // TextUtils.equals is true and the download is skipped; a server md5 of
                        // "def" starts it.
                        downloadPatch(context, result.data.url, result.data.md5);
                    }
                } else {
                    Logger.forTag("Tinker.TinkerManager").warn("this patch %s is already patched", result.data.md5);
                }
            }

            @Override
            public boolean onResult(int code, HotfixResult response, Throwable error) {
                return false;
            }
        });
    }

    public static void downloadPatch(Context context, String url, final String md5) {
        // The md5 doubles as the file name, so md5 "abc" is stored as abc.patch in the patch
        // directory, and fetching the same patch again targets the same path.
        File patchFile = getPatchFile(context, md5);
        DownloadManager.getInstance().download(url, patchFile.getAbsolutePath(), new FileCallback() {
            @Override
            public void onSuccess(final File file) {
                // Reading and hashing the whole file is moved onto TaskExecutor instead of running
                // in the download callback.
                TaskExecutor.getInstance().execute(new Runnable() {
                    public void run() {
                        try (FileInputStream in = new FileInputStream(file)) {
                            String digest = DigestUtils.hexDigest(in);
                            // The comparison is exact and case-sensitive, so the server's md5 must
                            // match the hex string DigestUtils.hexDigest returns, letter case
                            // included.
                            if (md5.equals(digest)) {
                                // Installation is requested against the application from
                                // FApp.getApp(), not the context passed to downloadPatch.
                                TinkerInstaller.onReceiveUpgradePatch(FApp.getApp(), file.getAbsolutePath());
                            } else {
                                Logger.forTag("Tinker.TinkerManager").error("file md5 not match!!!!!");
                            }
                        } catch (IOException e) {
                            // A read failure only prints the trace; the patch is not applied and
                            // no retry is made here.
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public boolean onResult(int code, File response, Throwable error) {
                return false;
            }
        });
    }

    private static File getPatchFile(Context context, String name) {
        // StorageUtils resolves the "patch" subdirectory of the app's files storage; every patch
        // file lives there.
        String directory = StorageUtils.getFilesSubDirectory(context, "patch").getAbsolutePath();
        return new File(directory, name + ".patch");
    }
}
