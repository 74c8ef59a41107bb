/*
 * Application-wide startup and shared services, run by Tinker as the delegate behind the real
 * Application class. onBaseContextAttached installs MultiDex and Tinker first. onCreate then
 * stores the static instance, builds a main-looper Handler and starts Analytics in every process,
 * and runs the rest of the setup only in the main process. The static getters hand this instance
 * and its Application to the rest of the app, so before onCreate getAppLike returns null and
 * getApp throws. Registered activity callbacks keep a started-activity count for isForeground and
 * forward resume and pause to PageTracker.
 */
package com.syrator.planet;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;

import com.eldabex.base.BaseConfig;
import com.eldabex.base.log.Logger;
import com.eldabex.base.system.KeyboardUtils;
import com.eldabex.base.system.ScreenUtils;
import com.eldabex.base.ui.widget.fresco.FrescoFileCache;
import com.liulishuo.filedownloader.FileDownloader;
import com.syrator.planet.config.AppConfig;
import com.syrator.planet.task.TaskExecutor;
import com.syrator.planet.net.http.HttpSetup;
import com.syrator.planet.storage.prefs.PrefsStore;
import com.syrator.planet.storage.prefs.UserPrefs;
import com.syrator.planet.storage.upload.UploadManager;
import com.syrator.planet.storage.upload.qiniu.QiniuUploader;
import com.syrator.planet.tinker.log.TinkerLogPrinter;
import com.syrator.planet.tinker.manager.TinkerManager;
import com.syrator.planet.util.ActivityBootstrap;
import com.syrator.planet.util.Analytics;
import com.syrator.planet.util.CrashMonitor;
import com.syrator.planet.util.PageTracker;
import com.syrator.time.R;
import com.syrator.time.util.DisplayUtils;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class FApp extends DefaultApplicationLike {

    /**
     * Set at the start of onCreate; inMainProcess, getApp and getAppLike all read it.
     */
    private static FApp sFApp;

    public FApp(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }
    /**
     * Bound to the main looper, so runnables given to runOnUiThread run on the UI thread whichever
     * thread posts them; null until onCreate.
     */
    private Handler mHandler;

    private boolean mFirstLaunch = true;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the inMainProcess check below, which reaches this instance through
        // getApp.
        sFApp = this;
        mFirstLaunch = true;
        BaseConfig.DEBUG = false;
        mHandler = new Handler(Looper.getMainLooper());
        // Unlike the block below, Analytics starts in secondary processes too.
        Analytics.init(getApplication());
        if(inMainProcess()) {
            Logger.setDebug(false);
            Logger.log("onCreate");
            // Runs first in the block because it initialises PrefsStore and fills AppConfig, which
            // ServerConfig later reads for its cached config and the screen size.
            initSysConstant();
            com.alibaba.android.arouter.launcher.ARouter.init(getApplication());
            FrescoFileCache.init(getApplication());
            registerActivityLifecycleCallbacks();
            CrashMonitor.init(getApplication());
            FileDownloader.setup(getApplication().getBaseContext());
            asynInit();
            ttfInit();
            DisplayUtils.init(getApplication().getBaseContext());
            UploadManager.getInstance().setEngine(new QiniuUploader());
        }
    }

    /**
     * Stays true in this process until setFirstLaunch is called; onCreate resets it, so each new
     * process starts with true.
     */
    public boolean showLaunch() {
        return mFirstLaunch;
    }

    /**
     * Sets the flag to false, so showLaunch returns false from then on; only a new onCreate sets
     * it back to true.
     */
    public void setFirstLaunch() {
        mFirstLaunch = false;
    }

    /**
     * Queues the runnable even when already on the main thread, so it runs after the current
     * message rather than inline; throws if called before onCreate creates mHandler.
     */
    public final void runOnUiThread(Runnable runnable) {
        mHandler.post(runnable);
    }

    /**
     * The delay is in milliseconds; for example 500 runs the runnable no sooner than half a second
     * later, on the main thread.
     */
    public final void runOnUiThread(Runnable runnable, int delayMills) {
        mHandler.postDelayed(runnable, delayMills);
    }

    /**
     * Fills AppConfig with device values. The package name goes into AppConfig.packageName, which
     * PrefsStore.init then receives, so that assignment must come before PrefsStore.init.
     */
    private void initSysConstant() {
        AppConfig.packageName = ScreenUtils.getPackageName(getApplication());
        PrefsStore.init(getApplication(), AppConfig.packageName);
        HttpSetup.init(getApplication());
        ActivityBootstrap.init(getApplication());
        AppConfig.versionCode = ScreenUtils.getVersionCode(getApplication());
        AppConfig.appVersion = ScreenUtils.getAppVersion(getApplication());;
        AppConfig.density = ScreenUtils.getDensity(getApplication());
        AppConfig.screenWidth = ScreenUtils.getScreenWidth(getApplication());
        AppConfig.screenHeight = ScreenUtils.getScreenHeight(getApplication());
        AppConfig.scaledDensity = ScreenUtils.getScaledDensity(getApplication());
        AppConfig.xdpi = ScreenUtils.getXdpi(getApplication());
        // networkCountryIso and region are what LocaleUtils reads as country and region.
        AppConfig.networkCountryIso = ScreenUtils.getNetworkCountryIso(getApplication());
        AppConfig.region = ScreenUtils.getRegion(getApplication());
        AppConfig.networkOperator = ScreenUtils.getNetworkOperator(getApplication());
        AppConfig.simOperator = ScreenUtils.getSimOperator(getApplication());
        AppConfig.statusBarHeight = ScreenUtils.getStatusBarHeight(getApplication());
        UserPrefs.init(getApplication());
        // PrefsStore was initialised earlier in this method; the read yields 0 when the key was
        // never stored.
        AppConfig.savedKeyboardHeight = PrefsStore.getInt("pref_keyboard_height", 0);
        Logger.tag("DeviceInfo").debug(getApplication().getResources().getDisplayMetrics().toString());
        Logger.tag("DeviceInfo").debug("statuesbar height: " + ScreenUtils.getStatusBarHeight(getApplication()));
        Logger.tag("DeviceInfo").debug("navbar height: " + ScreenUtils.getNavigationBarHeight(getApplication()));
        Logger.tag("DeviceInfo").debug("config: " + getApplication().getResources().getConfiguration().toString());
        Logger.tag("DeviceInfo").debug("networkcountryiso: " + AppConfig.networkCountryIso);
        Logger.tag("DeviceInfo").debug("networkoperator: " + AppConfig.networkOperator);
        Logger.tag("DeviceInfo").debug("simoperator: " + AppConfig.simOperator);
        CrashMonitor.attach(getApplication());
    }

    private void asynInit() {
        // JodaTime's Android setup goes to TaskExecutor, so onCreate returns without waiting for
        // it.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                net.danlew.android.joda.JodaTimeAndroid.init(getApplication());
            }
        });
    }

    private void ttfInit() {
        // Sets Calligraphy's app-wide default, so views take their font from the fontPath
        // attribute.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build());
    }

    /**
     * The main process is named after the package, while a process declared with its own name
     * differs, so this returns false there; it needs sFApp set, since getApp dereferences it.
     */
    public static boolean inMainProcess() {
        return KeyboardUtils.getProcessName(getApp(), android.os.Process.myPid()).equals(ScreenUtils.getPackageName(getApp()));
    }

    public static FApp getAppLike() {
        return sFApp;
    }

    public static Application getApp() {
        return sFApp.getApplication();
    }

    /**
     * Raised in onActivityStarted and lowered in onActivityStopped; with two activities started
     * and one stopped it is 1, so isForeground is true.
     */
    private int startedActivityCount = 0;
    public boolean isForeground() {
        return startedActivityCount > 0;
    }

    private void registerActivityLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivityCount ++;
                Logger.debug("onActivityStarted " + startedActivityCount);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Every activity's resume and pause is forwarded to PageTracker, whichever
                // activity it is.
                PageTracker.onResume();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                PageTracker.onPause();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivityCount --;
                Logger.debug("onActivityStopped " + startedActivityCount);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex must be installed here, before Tinker classes and onCreate run, so classes in
        // secondary dex files can load on older Android versions.
        MultiDex.install(base);
        // Setup order is: register this delegate, crash handler, retry, log printer, then
        // installTinker; the printer is set before installation, so installation logs go through
        // TinkerLogPrinter.
        TinkerManager.setAppLike(this);
        TinkerManager.installUncaughtHandler();
        TinkerManager.setRetryEnabled(true);
        TinkerInstaller.setLogIml(new TinkerLogPrinter());
        TinkerManager.installTinker(this);
        Tinker.with(getApplication());
    }

    /**
     * Delegates to the real Application, because this class is not itself an Application.
     */
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Only width and height are re-read after a rotation or resize; density, status bar height
        // and the other values keep those set in initSysConstant.
        AppConfig.screenWidth = ScreenUtils.getScreenWidth(getApplication());
        AppConfig.screenHeight = ScreenUtils.getScreenHeight(getApplication());
    }

}
