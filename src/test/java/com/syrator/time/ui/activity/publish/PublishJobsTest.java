package com.syrator.time.ui.activity.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.syrator.planet.HostApplication;
import com.syrator.planet.ui.activity.MainActivity;
import com.syrator.time.R;
import com.syrator.time.ui.fragment.StarMainFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /**
     * Signs in as a star, opens the star home and taps its publish button: the chooser's intent.
     */
    static Intent chooserFromStarHome() {
        HostApplication.signIn("star_lin", "star1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StarMainFragment[] home = new StarMainFragment[1];
        HostApplication.runUntil(() -> (home[0] = starHome(main)) != null && home[0].getView() != null);
        home[0].getView().findViewById(R.id.button).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static StarMainFragment starHome(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StarMainFragment) {
                return (StarMainFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Opens the chooser as the star home does and taps one of its buttons.
     */
    static Intent choose(int button) {
        Intent chooser = chooserFromStarHome();
        assertEquals(PublishActivity.class.getName(), chooser.getComponent().getClassName());
        PublishActivity activity = Robolectric.buildActivity(PublishActivity.class, chooser).setup().get();
        activity.findViewById(button).performClick();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Plays the camera app: writes into the address it was handed, as the app granted it.
     */
    private static void writeAsCamera(Intent capture, byte[] content) throws Exception {
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertTrue((capture.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // the host cannot close a ParcelFileDescriptor itself, so the stream on its descriptor is closed
        android.os.ParcelFileDescriptor file = RuntimeEnvironment.getApplication().getContentResolver().openFileDescriptor(output, "w");
        try (OutputStream out = new java.io.FileOutputStream(file.getFileDescriptor())) {
            out.write(content);
        }
    }

    private static byte[] jpeg() {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, bytes);
        return bytes.toByteArray();
    }

    @Test
    public void takePictureHandsTheCameraAContentAddressAndOpensTheEditor() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent take = choose(R.id.btnPhoto);
        assertEquals(TakePictureActivity.class.getName(), take.getComponent().getClassName());
        TakePictureActivity activity = Robolectric.buildActivity(TakePictureActivity.class, take).setup().get();
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        writeAsCamera(capture, jpeg());
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        Intent[] editor = new Intent[1];
        HostApplication.runUntil(() -> (editor[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertNotNull(editor[0]);
        assertEquals(PublishPictureActivity.class.getName(), editor[0].getComponent().getClassName());
    }

    @Test
    public void recordVideoHandsTheRecorderAContentAddressAndOpensThePreview() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent record = choose(R.id.btnVideo);
        assertEquals(RecordVideoActivity.class.getName(), record.getComponent().getClassName());
        RecordVideoActivity activity = Robolectric.buildActivity(RecordVideoActivity.class, record).setup().get();
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());

        writeAsCamera(capture, new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);

        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewVideoActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(8, new java.io.File(preview.getStringExtra("videoFilePath")).length());
    }
}
