/*
 * Drives LaunchActivity through its start paths under Robolectric. A fresh install shows a
 * countdown that ends in GuideActivity and records that the first launch is done. A later start
 * reaches MainActivity through the skip button. A denied permission request closes the launcher
 * with a toast, and the static start2 entry starts the launcher from a non-activity context. Each
 * test builds its own activity; launch() grants the permission request before any assertion.
 */
package com.syrator.planet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.syrator.planet.BackendTest;
import com.syrator.planet.config.AppConfig;
import com.syrator.planet.storage.prefs.PrefsStore;
import com.syrator.time.R;
import com.syrator.time.ui.activity.GuideActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest extends BackendTest {
    /**
     * Starts the launcher as the host does and answers its permission request with a grant.
     */
    private static LaunchActivity launch() {
        // This helper expects the launcher to have asked for permissions: with no request, request
        // is null and the next line throws, failing the test.
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        return activity;
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue; a null intent, when
     * nothing was started, throws here and fails the test.
     */
    private static String nextScreen(LaunchActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void freshInstallShowsSplashCountdownThenGuide() {
        LaunchActivity activity = launch();

        TextView skip = activity.findViewById(R.id.tvSkip);
        // The skip text starts at 1; after 1.5 s of main-looper time it must read 0, the guide
        // must have been started and the launcher be finishing.
        assertEquals(activity.getString(R.string.skip_launch, 1), skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertEquals(activity.getString(R.string.skip_launch, 0), skip.getText().toString());
        assertEquals(GuideActivity.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
        // After the first start the first-launch flag is false and the stored old version code
        // equals AppConfig.versionCode, so the -1 default would fail the check.
        assertFalse(PrefsStore.getBoolean("pref_luanch_first_time", true));
        assertEquals(AppConfig.versionCode, PrefsStore.getInt("pref_old_version_code", -1));
    }

    @Test
    public void laterStartSkipsTheGuide() {
        org.robolectric.RuntimeEnvironment.getApplication();
        // With the first-launch flag already false, a click on the skip text must start
        // MainActivity instead of the guide.
        PrefsStore.commitBoolean("pref_luanch_first_time", false);
        LaunchActivity activity = launch();

        activity.findViewById(R.id.tvSkip).performClick();

        assertEquals(MainActivity.class.getName(), nextScreen(activity));
    }

    @Test
    public void refusedPermissionsCloseTheLauncher() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A results array as long as the request, every entry PERMISSION_DENIED, answers as a user
        // refusing all permissions.
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        // Idling the main looper lets any posted work run before the finishing state and the toast
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.permission_error_unable_to_use_feature), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restartFromOutsideAScreenStartsTheLauncherInANewTask() {
        // start2 gets the Application, not an activity; an activity started from a non-activity
        // context needs FLAG_ACTIVITY_NEW_TASK, which the intent is checked to carry.
        LaunchActivity.start2(org.robolectric.RuntimeEnvironment.getApplication());

        Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
