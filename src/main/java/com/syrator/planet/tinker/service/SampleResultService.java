/*
 * Receives the outcome of a Tinker patch attempt, reports it, and decides whether and when to
 * restart the process. It first stops the patch service process and hashes the raw patch file. It
 * then posts a main-thread task that tracks a "tinker_success" or "tinker_fail" analytics event
 * with device details, and failures also go to CrashMonitor. On success it deletes the raw patch
 * file, and when checkIfNeedKill returns true it kills its own process. The kill happens at once
 * if the app is in the background, otherwise when AppRestarter's screen waiter calls back.
 */
package com.syrator.planet.tinker.service;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.eldabex.base.system.FileUtils;
import com.syrator.planet.tinker.manager.AppRestarter;
import com.syrator.planet.util.Analytics;
import com.syrator.planet.util.CrashMonitor;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import java.io.File;
import java.util.HashMap;

public class SampleResultService extends DefaultTinkerResultService {
    @Override
    public void onPatchResult(final PatchResult result) {
        // A null result is only logged; no event is tracked, no file is deleted and no restart
        // happens.
        if (result == null) {
            TinkerLog.v("Tinker.SampleResultService", "SampleResultService received null result!!!!");
        } else {
            TinkerLog.i("Tinker.SampleResultService", "SampleResultService receive result: %s", result.toString());
            // The separate patch service process is stopped before any reporting or file work.
            TinkerServiceInternals.killTinkerPatchServiceProcess(this.getApplicationContext());
            // Starts empty so a hashing failure still leaves a non-null label for the analytics
            // event.
            String md5 = "";
            try {
                md5 = FileUtils.getFileMd5(result.rawPatchFilePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Copied into a final local because the anonymous Runnable below can only capture
            // effectively final variables.
            final String patchMd5 = md5;
            // Both the analytics task and the background restart are run through this main-looper
            // handler.
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                public void run() {
                    // The same device and build fields go with both success and failure events;
                    // the two version entries are fixed literals.
                    HashMap eventParams = new HashMap();
                    eventParams.put("Device", Build.DEVICE);
                    eventParams.put("Release", Build.VERSION.RELEASE);
                    eventParams.put("Product", Build.PRODUCT);
                    eventParams.put("Brand", Build.BRAND);
                    eventParams.put("Model", Build.MODEL);
                    eventParams.put("Manufacturer", Build.MANUFACTURER);
                    eventParams.put("VersionCode", String.valueOf(3724));
                    eventParams.put("VersionName", String.valueOf("1.5.2_c9c6886d"));

                    if (result.isSuccess) {
                        TinkerLog.i("Tinker.SampleResultService", "patch success, please restart process");
                        Analytics.trackEvent(SampleResultService.this.getApplicationContext(), "tinker_success", patchMd5, eventParams);
                    } else {
                        TinkerLog.v("Tinker.SampleResultService", "patch fail, please check reason");
                        CrashMonitor.reportError(new Throwable("tinker patch fail, result: " + result.toString()));
                        Analytics.trackEvent(SampleResultService.this.getApplicationContext(), "tinker_fail", patchMd5, eventParams);
                    }
                }
            });
            // The raw patch file is deleted only on success, after its hash has already been taken
            // above.
            if (result.isSuccess) {
                this.deleteRawPatchFile(new File(result.rawPatchFilePath));
                if (this.checkIfNeedKill(result)) {
                    // In the background the kill is posted to the main thread at once; in the
                    // foreground it waits for the ScreenWaiter's RestartCallback.
                    if (AppRestarter.isInBackground()) {
                        TinkerLog.i("Tinker.SampleResultService", "it is in background, just restart process");
                        mainHandler.post(new Runnable() {
                            public void run() {
                                SampleResultService.this.restartProcess();
                            }
                        });
                    } else {
                        TinkerLog.i("Tinker.SampleResultService", "tinker wait screen to restart process");
                        // The waiter is not stored in a field; the restart happens only when its
                        // onRestart fires.
                        new AppRestarter.ScreenWaiter(this.getApplicationContext(), new AppRestarter.ScreenWaiter.RestartCallback() {
                            @Override
                            public void onRestart() {
                                SampleResultService.this.restartProcess();
                            }
                        });
                    }
                } else {
                    TinkerLog.i("Tinker.SampleResultService", "I have already install the newly patch version!");
                }
            }

        }
    }

    /**
     * Kills the current process by its own pid, so no code after this call runs in that process.
     */
    private void restartProcess() {
        TinkerLog.i("Tinker.SampleResultService", "app is background now, i can kill quietly");
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
