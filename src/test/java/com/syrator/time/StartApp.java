package com.syrator.time;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrator.planet.ui.activity.LaunchActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubs.backend.BackendServer;

/**
 * The start command: does the host's part only. Robolectric creates the manifest's application;
 * this starts the launcher activity, grants what it asks for, lets the main looper run, follows
 * each activity that the app starts and prints every screen that shows with its visible texts.
 * The backend's stand-in runs in this process unless -Dapi.base.url points elsewhere.
 * Run: mvn -B -ntp test -Dtest=StartApp
 * As a returning user: mvn -B -ntp test -Dtest=StartApp -Dsignin=alice:alice123
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        if (System.getProperty("api.base.url") == null) {
            backend = BackendServer.start(0);
            System.setProperty("api.base.url", backend.baseUrl());
        }
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        String signIn = System.getProperty("signin");
        if (signIn != null && signIn.contains(":")) {
            // a returning user: signed in, and past the first launch
            com.syrator.planet.HostApplication.signIn(signIn.substring(0, signIn.indexOf(':')), signIn.substring(signIn.indexOf(':') + 1));
            com.syrator.planet.storage.prefs.PrefsStore.commitBoolean("pref_luanch_first_time", false);
        }
        Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        for (int screen = 0; screen < 10 && activity != null; screen++) {
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null) {
                shadowOf(app).grantPermissions(request.requestedPermissions);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            print(activity);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            activity = null;
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                if (activity == null && next.getComponent() != null) {
                    activity = start(next);
                }
            }
        }
    }

    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== screen: " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
