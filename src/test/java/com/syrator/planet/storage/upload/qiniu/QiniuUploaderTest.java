/*
 * Uploads a small file as an avatar through UploadManager and checks the whole round trip. The app
 * must first have stored a public token. The listener receives the result, and the BlockingResult
 * returned by upload no longer blocks once the upload is done. The returned URL must serve back
 * the exact bytes written.
 */
package com.syrator.planet.storage.upload.qiniu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.eldabex.base.http.client.BlockingResult;
import com.syrator.planet.BackendTest;
import com.syrator.planet.HostApplication;
import com.syrator.planet.storage.prefs.PrefsStore;
import com.syrator.planet.storage.upload.UploadListener;
import com.syrator.planet.storage.upload.UploadManager;
import com.syrator.planet.storage.upload.UploadParams;
import com.syrator.planet.storage.upload.UploadResult;
import com.syrator.planet.storage.upload.UploadType;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The upload engine the app sets at start: tokens from resource/token, the file through the
 * Qiniu SDK to the upload host, and a URL that serves it back.
 */
@RunWith(RobolectricTestRunner.class)
public class QiniuUploaderTest extends BackendTest {
    @Test
    public void uploadedAvatarIsServedAtItsUrl() throws Exception {
        // Uploads need the public token the app fetches at start, so the upload begins only once
        // that token is stored in prefs.
        HostApplication.runUntil(() -> !TextUtils.isEmpty(PrefsStore.getString("PREF_PUBLIC_TOKEN_KEY")));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        // Any bytes will do, because the test compares bytes and does not decode an image.
        byte[] bytes = "not really a picture".getBytes("UTF-8");
        Files.write(file.toPath(), bytes);
        final UploadResult[] done = new UploadResult[1];

        BlockingResult pending = UploadManager.getInstance().upload(file, new UploadParams(UploadType.avatar), new UploadListener() {
            @Override
            public void onProgress(double percent) {
            }

            @Override
            public void onSuccess(UploadResult result) {
                done[0] = result;
            }

            @Override
            public void onError(Exception e) {
                // Any upload error fails the test with its cause attached.
                throw new AssertionError("upload failed", e);
            }

            @Override
            public boolean isCancelled() {
                return false;
            }
        });
        HostApplication.runUntil(() -> done[0] != null);
        // the upload ended before anyone waited: waiting now returns at once
        Thread waiter = new Thread(() -> {
            try {
                pending.await();
            } catch (Exception ignored) {
            }
        });
        waiter.start();
        // Waits up to ten seconds; a waiter still alive after that means await() blocked after the
        // upload had completed.
        waiter.join(10000);
        assertFalse(waiter.isAlive());

        assertNotNull(done[0]);
        // The URL doubles as the failure message, so a wrong path shows up in the report.
        assertTrue(done[0].getUrl(), done[0].getUrl().contains("user/avatar/"));
        try (InputStream in = new URL(done[0].getUrl()).openStream()) {
            assertArrayEquals(bytes, readAll(in));
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies in chunks of up to 4096 bytes until read returns -1 at end of stream; with a
        // non-empty buffer read never returns 0, so the > 0 test stops only there.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
