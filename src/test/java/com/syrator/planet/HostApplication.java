package com.syrator.planet;

import static org.robolectric.Shadows.shadowOf;

import com.facebook.soloader.SoLoader;

/**
 * The manifest's application as the JVM host runs it, doing what a device does for the app: the
 * host has no native libraries, so SoLoader is put in its test mode before the app starts Fresco;
 * services are created when bound (robolectric.bindRealServices, set in the pom). The host
 * runs every test's application in one JVM, so the app's process-wide singletons are dropped as a
 * new process would start without them.
 */
public class HostApplication extends RealApplication {
    private static final String[][] PROCESS_STATE = {
            {"com.syrator.planet.storage.prefs.PrefsStore", "prefs"},
            {"com.syrator.planet.storage.prefs.UserPrefs", "prefs"},
            {"com.syrator.planet.net.http.api.account.UserManager", "instance"},
            {"com.syrator.planet.config.ServerConfig", "instance"},
            {"com.syrator.planet.config.ImServerCache", "instance"},
            {"com.syrator.time.net.mqtt.ConnectionManager", "instance"},
            {"com.syrator.time.net.request.RequestDispatcher", "instance"},
            {"com.eldabex.base.http.client.HttpClient", "instance"},
            {"com.syrator.planet.event.EventBusManager", "instance"},
            {"com.syrator.planet.storage.upload.UploadManager", "instance"},
            {"com.syrator.planet.tinker.manager.TinkerManager", "installed"},
            {"com.tencent.tinker.lib.tinker.Tinker", "sInstance"},
            {"com.tencent.tinker.lib.tinker.Tinker", "sInstalled"},
            {"com.tencent.tinker.lib.util.UpgradePatchRetry", "sInstance"},
            {"com.alibaba.android.arouter.launcher.ARouter", "hasInit"},
            {"com.alibaba.android.arouter.launcher._ARouter", "hasInit"},
    };

    @Override
    protected void attachBaseContext(android.content.Context base) {
        // The framework keeps loaded preferences in a process-wide cache; a new install starts
        // without them.
        try {
            java.lang.reflect.Field cache = Class.forName("android.app.ContextImpl").getDeclaredField("sSharedPrefsCache");
            cache.setAccessible(true);
            cache.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // the ended process's MQTT connection ends with it (another one would share its client id)
        try {
            java.lang.reflect.Field connection = Class.forName("com.syrator.time.net.mqtt.ConnectionManager").getDeclaredField("instance");
            connection.setAccessible(true);
            Object old = connection.get(null);
            if (old != null) old.getClass().getMethod("disconnect").invoke(old);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (String[] state : PROCESS_STATE) {
            try {
                java.lang.reflect.Field field = Class.forName(state[0]).getDeclaredField(state[1]);
                field.setAccessible(true);
                field.set(null, field.getType() == boolean.class ? (Object) false : null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // each test's app folders are new, as a new install's are; the FileProvider's roots are
        // read again from them
        try {
            java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // ButterKnife takes one tap per turn of the main looper, through a flag a new process
        // starts with; a test that ends between a tap and the next turn must not leave it down
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        if (System.getProperty("im.server.url") == null) {
            // the IM broker's fallback address is this machine
            System.setProperty("im.server.url", "ssl://127.0.0.1:8884");
        }
        SoLoader.setInTestMode();
        seedRouteTables();
        super.onCreate();
    }

    /**
     * A device runs FileDownloader's service in a process of its own (":filedownloader"); the host
     * runs it in the app's, where the service, once made, takes the process's download messages to
     * send them across to the app's process, so they come back to it and never reach the app's
     * listeners. When the app's side connects, the host hands the messages back to the app's side,
     * which keeps them in its own process on a device.
     */
    @Override
    public boolean bindService(android.content.Intent service, final android.content.ServiceConnection connection, int flags) {
        if (!new android.content.ComponentName(this, com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class).equals(service.getComponent())) {
            return super.bindService(service, connection, flags);
        }
        return super.bindService(service, new android.content.ServiceConnection() {
            @Override
            public void onServiceConnected(android.content.ComponentName name, android.os.IBinder binder) {
                com.liulishuo.filedownloader.message.MessageSnapshotFlow.getImpl().setReceiver(new com.liulishuo.filedownloader.MessageSnapshotGate());
                connection.onServiceConnected(name, binder);
            }

            @Override
            public void onServiceDisconnected(android.content.ComponentName name) {
                connection.onServiceDisconnected(name);
            }
        }, flags);
    }

    /**
     * Lets the main looper run until the condition holds, as the device's looper would while
     * background work (network calls) finishes; gives up after ten seconds.
     */
    public static void runUntil(java.util.function.BooleanSupplier done) {
        // the host creates the application on first use; the app's statics are its own only then
        org.robolectric.RuntimeEnvironment.getApplication();
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < deadline) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.yield();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * ARouter finds its route tables by scanning the installed APK's dex files, which the host
     * does not have; it also reads the names from its cache when the app's version is unchanged.
     * The host lists the route classes on its class path and hands them over through that cache.
     */
    private void seedRouteTables() {
        java.util.Set<String> names = new java.util.HashSet<>();
        try {
            String dir = "com/alibaba/android/arouter/routes";
            java.util.Enumeration<java.net.URL> roots = getClassLoader().getResources(dir);
            while (roots.hasMoreElements()) {
                java.io.File[] files = new java.io.File(roots.nextElement().toURI()).listFiles();
                for (java.io.File file : files == null ? new java.io.File[0] : files) {
                    String name = file.getName();
                    if (name.matches("ARouter\\$\\$[A-Za-z]+\\$\\$\\w+\\.class")) {
                        names.add(dir.replace('/', '.') + "." + name.substring(0, name.length() - ".class".length()));
                    }
                }
            }
            android.content.pm.PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            java.lang.reflect.Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
            getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
                    .putStringSet("ROUTER_MAP", names)
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Signs in through the app's own API and keeps the login as the login screen does.
     */
    public static void signIn(String username, String password) {
        org.robolectric.RuntimeEnvironment.getApplication();
        final com.syrator.planet.net.http.response.LoginResult[] login = new com.syrator.planet.net.http.response.LoginResult[1];
        com.eldabex.base.http.client.HttpClient.getInstance().create(com.syrator.planet.net.http.api.account.AccountApi.class)
                .signIn(username, password).enqueue(new com.eldabex.base.http.callback.ResultCallback<com.syrator.planet.net.http.response.LoginResult>() {
                    @Override
                    public void onSuccess(com.syrator.planet.net.http.response.LoginResult value) {
                        com.syrator.planet.net.http.api.account.UserManager.getInstance().onLogin(value);
                        login[0] = value;
                    }

                    @Override
                    public boolean onResult(int code, com.syrator.planet.net.http.response.LoginResult object, Throwable e) {
                        throw new AssertionError("sign-in failed: " + code, e);
                    }
                });
        runUntil(() -> login[0] != null);
    }
}
