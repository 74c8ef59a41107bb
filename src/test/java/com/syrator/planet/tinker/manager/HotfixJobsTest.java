/*
 * Seeds the stub backend with a version-1 android patch and checks the hot-fix download. Launching
 * LaunchActivity and granting its permission request must fetch the patch into files/patch, named
 * by the md5 of its content, and the file's digest must equal that md5. A second test downloads
 * the same server file through DownloadManager into a folder and checks that the callback hands
 * back the file it wrote.
 */
package com.syrator.planet.tinker.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.eldabex.base.digest.DigestUtils;
import com.eldabex.base.http.callback.FileCallback;
import com.eldabex.base.http.client.DownloadManager;
import com.google.gson.JsonObject;
import com.syrator.planet.BackendTest;
import com.syrator.planet.HostApplication;
import com.syrator.planet.ui.activity.LaunchActivity;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubs.backend.BackendServer;

/**
 * The hot-fix patch: the launch asks the server for a patch of this version and downloads it under
 * its md5, which the patch check compares with the file's digest.
 */
@RunWith(RobolectricTestRunner.class)
public class HotfixJobsTest extends BackendTest {
    /**
     * ASCII text, so its 25 characters are also 25 bytes; this lets the wait compare the file's
     * length with PATCH.length().
     */
    private static final String PATCH = "patch bytes for version 1";

    /** The usual seed with a patch for this build (version 1) on the server. */
    @BeforeClass
    public static void startBackend() throws Exception {
        // Starts the server on port 0, and later code reads the real address back through
        // baseUrl() and port().
        server = BackendServer.start(0, seedWith(seed -> {
            JsonObject file = new JsonObject();
            file.addProperty("key", "patch/v1.patch");
            file.addProperty("text", PATCH);
            // Adds to the usual seed a file under key patch/v1.patch and a hotfix entry that
            // points android version 1 at that same key; the two keys must match.
            seed.getAsJsonArray("files").add(file);
            JsonObject hotfix = new JsonObject();
            hotfix.addProperty("version", "1");
            hotfix.addProperty("device", "android");
            hotfix.addProperty("file", "patch/v1.patch");
            seed.getAsJsonArray("hotfix").add(hotfix);
        }));
        // Publishes the server's address under api.base.url for the app's requests.
        System.setProperty("api.base.url", server.baseUrl());
    }

    private static File patchFile(String md5) {
        // Resolves to patch/<md5>.patch inside the app's files directory.
        return new File(new File(RuntimeEnvironment.getApplication().getFilesDir(), "patch"), md5 + ".patch");
    }

    @Test
    public void launchDownloadsThePatchOfThisVersion() throws Exception {
        // The expected file name comes from the digest of the patch text.
        String md5 = DigestUtils.hexDigestString(PATCH);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(launch).getLastRequestedPermission();
        shadowOf(launch.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every requested permission
        // is reported as granted.
        launch.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        // Waiting for all 25 bytes keeps the checks below from reading a partly written file.
        HostApplication.runUntil(() -> patchFile(md5).length() == PATCH.length());

        assertEquals(PATCH, new String(Files.readAllBytes(patchFile(md5).toPath()), StandardCharsets.UTF_8));
        // the patch check (TinkerManager.downloadPatch) accepts the file: its digest is the server's md5
        assertEquals(md5, DigestUtils.hexDigest(new FileInputStream(patchFile(md5))));
    }

    @Test
    public void aDownloadIntoAFolderHandsOnTheFileItWrote() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "downloads");
        folder.mkdirs();
        File[] written = new File[1];
        // each message of the downloader reaches the main looper at once, not in timed batches
        com.liulishuo.filedownloader.FileDownloader.disableAvoidDropFrame();
        FileCallback callback = new FileCallback() {
            @Override
            public void onSuccess(File value) {
                written[0] = value;
            }

            @Override
            public boolean onResult(int code, File file, Throwable e) {
                return false;
            }
        };
        // Fetches the seeded file straight from the server's files path on the loopback port.
        DownloadManager.getInstance().download("http://127.0.0.1:" + server.port() + "/files/patch/v1.patch",
                folder.getAbsolutePath(), callback);
        HostApplication.runUntil(() -> written[0] != null);
        // Restores the downloader's batching so later tests run with its default.
        com.liulishuo.filedownloader.FileDownloader.enableAvoidDropFrame();

        assertEquals(PATCH, new String(Files.readAllBytes(written[0].toPath()), StandardCharsets.UTF_8));
        assertTrue(callback.isCompleted());
    }
}
