/*
 * Checks, under Robolectric in a BackendTest, that the launcher's cover has no image controller on
 * a first start, that the server config's current splash is then saved in the app's splash folder
 * under a hash of its source address, and that a second launch after a simulated process restart
 * points the cover at that saved file.
 */
package com.syrator.planet.ui.activity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.eldabex.base.system.HashUtils;
import com.eldabex.base.system.StorageUtils;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.BackendTest;
import com.syrator.planet.FApp;
import com.syrator.planet.config.ServerConfig;
import com.syrator.planet.net.http.response.ServersResult;
import com.syrator.time.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.syrator.planet.HostApplication;

/**
 * The splash image: the first start fetches the server's config and keeps its splash images; a
 * later start shows the current one.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashJobsTest extends BackendTest {
    /**
     * Builds and sets up the launcher; only if it asked for permissions, grants them and replays
     * the result with an all-zero results array (zero is PERMISSION_GRANTED), so the launcher
     * carries on as if the user agreed.
     */
    private static LaunchActivity launch() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // getLastRequestedPermission is null when no request was made, and the helper then returns
        // the activity as it is.
        if (request != null) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        }
        return activity;
    }

    /** What a new process of the app starts without: the loaded config and the started flag. */
    private static void restartProcess() throws Exception {
        // Field names must match the classes' private fields, or getDeclaredField throws
        // NoSuchFieldException; the static config instance is set to null.
        java.lang.reflect.Field config = ServerConfig.class.getDeclaredField("instance");
        config.setAccessible(true);
        config.set(null, null);
        java.lang.reflect.Field first = FApp.class.getDeclaredField("mFirstLaunch");
        first.setAccessible(true);
        // mFirstLaunch is an instance field, so it is set on the object FApp.getAppLike() returns,
        // not statically.
        first.set(FApp.getAppLike(), true);
    }

    @Test
    public void laterStartShowsTheSplashImageFromTheServersConfig() throws Exception {
        WebImageView cover = launch().findViewById(R.id.imgCover);
        // Before any config has loaded, the cover has no controller, so no splash is shown on this
        // start.
        assertNull(cover.getController());
        File dir = StorageUtils.getFilesSubDirectory(RuntimeEnvironment.getApplication(), "splash");
        // Waits for a current splash whose file, named by the hash of its src, is non-empty;
        // File.length also returns 0 for a missing file, so a download not yet written keeps the
        // wait going.
        HostApplication.runUntil(() -> {
            ServersResult.SplashEntity splash = ServerConfig.getInstance().getCurrentSplash();
            return splash != null && new File(dir, HashUtils.hash(splash.src)).length() > 0;
        });
        String src = ServerConfig.getInstance().getCurrentSplash().src;
        assertTrue(src.endsWith("/files/splash/launch.png"));

        restartProcess();
        WebImageView later = launch().findViewById(R.id.imgCover);

        // The second launch must build its cover from the saved file, so the controller's string
        // form has to contain that file's absolute path.
        assertTrue(String.valueOf(later.getController()).contains(new File(dir, HashUtils.hash(src)).getAbsolutePath()));
    }
}
