/*
 * Walks the identity checks that stand before a withdrawal, screen by screen, under Robolectric
 * against the backend that BackendTest provides. Each test starts a screen from a bare host
 * activity and takes the intent Robolectric records instead of launching it. It builds the target
 * activity from that intent, then clicks through and reads the next recorded intent or the text on
 * screen. The signed-in user held by UserManager, IdCardInfoHolder, the liveness API's singleton
 * and the latest toast are shared across screens, so tests set fields on them directly to pick a
 * branch. Waits go through HostApplication.runUntil, since backend replies and the scan's thread
 * finish later than the click that started them.
 */
package com.syrator.time.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.TextView;

import com.sensetime.library.finance.ocr.card.IdCardInfo;
import com.syrator.planet.BackendTest;
import com.syrator.planet.HostApplication;
import com.syrator.planet.model.BaseUser;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.time.R;
import com.syrator.time.model.DisclaimerType;
import com.syrator.time.sensetime.idcard.IdCardActivity;
import com.syrator.time.sensetime.idcard.IdCardInfoHolder;
import com.syrator.time.sensetime.idcard.IdCardResultActivity;
import com.syrator.time.sensetime.motion.LivenessActivity;
import com.syrator.time.sensetime.motion.LivenessResultActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/**
 * Identity verification before withdrawing: the not-verified gate, the ID scan and its result,
 * the liveness check and its result, the review gate, and the disclaimer video's recording and
 * preview.
 */
@RunWith(RobolectricTestRunner.class)
public class VerificationJobsTest extends BackendTest {
    /**
     * Builds a bare Activity to start screens from. Camera, audio and both storage permissions are
     * granted to the application first, so any permission check in a screen built later in the
     * test sees them as granted.
     */
    private static Activity from() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen that tapping withdraw opens, with the intent the app builds for it. */
    private static Intent withdraw(Activity from) {
        // Passes null as the second argument. The intent returned is whatever this call recorded,
        // so it may name a gate screen rather than WithdrawActivity. getNextStartedActivity
        // removes it from the queue, so a second call would not see it again.
        WithdrawActivity.start(from, null);
        return shadowOf(from).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        // The cast means an id that is missing or names another kind of view fails with an
        // exception rather than an assertion message.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T waitFinished(T activity) {
        // Returns the same activity it was given, so it can wrap a build call; how long the wait
        // may last is left to runUntil.
        HostApplication.runUntil(activity::isFinishing);
        return activity;
    }

    @Test
    public void unverifiedUserIsSentToTheIdScanBeforeWithdrawing() {
        HostApplication.signIn("bob", "bob12345");
        Intent gate = withdraw(from());
        // For this account the withdraw start does not open WithdrawActivity but the not-verified
        // gate.
        assertEquals(UnverifiedActivity.class.getName(), gate.getComponent().getClassName());

        UnverifiedActivity unverified = Robolectric.buildActivity(UnverifiedActivity.class, gate).setup().get();
        assertEquals(unverified.getString(R.string.unverified_content_to_withdraw), text(unverified, R.id.tvContent));
        unverified.findViewById(R.id.button).performClick();

        Intent scan = shadowOf(unverified).getNextStartedActivity();
        assertEquals(IdCardActivity.class.getName(), scan.getComponent().getClassName());
        // The gate finishes itself as it hands over to the scan.
        assertTrue(unverified.isFinishing());
    }

    @Test
    public void idScanReportsTheUnavailableEngine() {
        Activity from = from();
        IdCardActivity.start(from, true);
        IdCardActivity scan = Robolectric.buildActivity(IdCardActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        // The scan screen cannot use its engine here and closes itself; the toast is checked only
        // after that close is under way.
        waitFinished(scan);
        // the scan thread posts its toast to the main thread as it closes the screen
        HostApplication.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(scan.getString(R.string.scan_idcard_fail_hint), ShadowToast.getTextOfLatestToast());
        // A failed scan leaves no card info behind for the result screen.
        assertNull(IdCardInfoHolder.getCardInfo());
    }

    @Test
    public void scannedCardIsShownAndLeadsToTheFaceCheck() {
        HostApplication.signIn("bob", "bob12345");
        // Puts front-side card info in the holder the result screen reads, with an image buffer of
        // 1280 × 800 = 1,024,000 ints, so no scan has to run.
        IdCardInfoHolder.setCardInfo(new IdCardInfo(IdCardInfo.SIDE_FRONT, "Bob Li", "M", "Han", "1990-01-01",
                "110101199001011234", new int[1280 * 800]));
        Activity from = from();
        IdCardResultActivity.start(from);
        IdCardResultActivity result = Robolectric.buildActivity(IdCardResultActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        assertEquals("Bob Li", text(result, R.id.nameTv));
        assertEquals("110101199001011234", text(result, R.id.idTv));
        result.findViewById(R.id.button).performClick();
        Intent liveness = shadowOf(result).getNextStartedActivity();
        assertEquals(LivenessActivity.class.getName(), liveness.getComponent().getClassName());
        // The default given here is true, so this passes only when the extra "no" is present and
        // false.
        assertFalse(liveness.getBooleanExtra("no", true));
    }

    @Test
    public void userWithIdOnFileGoesStraightToTheRefusedFaceCheck() {
        HostApplication.signIn("star_lin", "star1234");
        // Clears the flag on the local user object only, so the withdraw start treats the account
        // as not verified while the backend still holds its ID record.
        UserManager.getInstance().getUser().isRealVerification = false;
        Intent gate = withdraw(from());
        UnverifiedActivity unverified = Robolectric.buildActivity(UnverifiedActivity.class, gate).setup().get();
        unverified.findViewById(R.id.button).performClick();
        Intent check = shadowOf(unverified).getNextStartedActivity();
        // With an ID on file, the gate's button skips the scan and goes straight to the liveness
        // check.
        assertEquals(LivenessActivity.class.getName(), check.getComponent().getClassName());

        // No liveness data exists here, so the check screen refuses and closes itself with the
        // failure toast.
        LivenessActivity liveness = waitFinished(Robolectric.buildActivity(LivenessActivity.class, check).setup().get());
        assertEquals(liveness.getString(R.string.motion_verify_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewOnlyLivenessResultIsCheckedAgainstTheStoredId() {
        HostApplication.signIn("star_lin", "star1234");
        Activity from = from();
        LivenessResultActivity.start(from, true);
        LivenessResultActivity result = Robolectric.buildActivity(LivenessResultActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // The wait ends on either outcome. A screen that closes instead of showing the failure
        // ends the wait and fails the next assert, rather than waiting for a text that never
        // comes.
        HostApplication.runUntil(() -> result.isFinishing()
                || text(result, R.id.motion_verify_result_tv).equals(result.getString(R.string.motion_verify_fail)));

        assertFalse(result.isFinishing());
        assertEquals(result.getString(R.string.motion_verify_fail), text(result, R.id.motion_verify_result_tv));
        // Without captured data the screen stays open and explains why.
        assertEquals("No liveness data was captured, please try again", text(result, R.id.resultTextTv));
    }

    @Test
    public void viewOnlyLivenessWithCapturedDataIsAnsweredAsPassedAndInReview() throws Exception {
        HostApplication.signIn("star_lin", "star1234");
        // the liveness engine, which can't run here, keeps the data of a passed check
        java.lang.reflect.Field data = com.sensetime.library.liveness.liveness.MotionLivenessApi.class.getDeclaredField("lastDetectProtoBufData");
        // The field is private, so reflection opens it and plants a short non-empty array on the
        // singleton, which the screen then sends as the check's data.
        data.setAccessible(true);
        data.set(com.sensetime.library.liveness.liveness.MotionLivenessApi.getInstance(), new byte[]{1, 2, 3});
        Activity from = from();
        LivenessResultActivity.start(from, true);
        LivenessResultActivity result = Robolectric.buildActivity(LivenessResultActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // the screen has sent it; cleared as the screen clears it on closing, for the tests after
        com.sensetime.library.liveness.liveness.MotionLivenessApi.getInstance().clearLastDetectResult();
        // Any text in the result view ends the wait, and so does a close; the asserts then tell
        // success from failure.
        HostApplication.runUntil(() -> result.isFinishing() || text(result, R.id.motion_verify_result_tv).length() > 0);

        assertEquals(result.getString(R.string.motion_verify_success), text(result, R.id.motion_verify_result_tv));
        // A passed check is shown as a full percentage.
        assertEquals("100%", text(result, R.id.percentTv));
        // the user's refresh that the screen starts has come back, so it can't land in a later test
        HostApplication.runUntil(() -> UserManager.getInstance().getUser().face_auth == 1);
        assertEquals(1, UserManager.getInstance().getUser().face_auth);
    }

    @Test
    public void verifiedUserWithoutDisclaimerIsAskedToRecordIt() {
        HostApplication.signIn("bob", "bob12345");
        BaseUser user = UserManager.getInstance().getUser();
        // Both fields are set on the local user, so the gate picks the disclaimer branch:
        // verified, but with the disclaimer still at its initial state.
        user.isRealVerification = true;
        user.disclaimer_status = DisclaimerType.init;
        Intent gate = withdraw(from());
        assertEquals(ReviewResultActivity.class.getName(), gate.getComponent().getClassName());

        ReviewResultActivity review = Robolectric.buildActivity(ReviewResultActivity.class, gate).setup().get();
        // The review gate shows the text for a disclaimer not yet recorded.
        assertEquals(review.getString(R.string.disclaimer_init_content_to_withdraw), text(review, R.id.tvContent));
        review.findViewById(R.id.button).performClick();
        assertEquals(RecordDisclaimerActivity.class.getName(), shadowOf(review).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disclaimerIsRecordedByTheCameraThenPreviewed() throws Exception {
        HostApplication.signIn("bob", "bob12345");
        // Makes Robolectric report the overlay permission as granted before the recording screen
        // is built.
        ShadowSettings.setCanDrawOverlays(true);
        Activity from = from();
        RecordDisclaimerActivity.start(from);
        RecordDisclaimerActivity record = Robolectric.buildActivity(RecordDisclaimerActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        // Building the recording screen is enough to start the video capture; no tap is needed.
        Intent capture = shadowOf(record).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        // The default of 0 makes this pass only when the screen set a 30-second limit.
        assertEquals(30, capture.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera app writes the video where it is told, then answers
        ParcelFileDescriptor file = RuntimeEnvironment.getApplication().getContentResolver().openFileDescriptor(output, "w");
        try (FileOutputStream out = new FileOutputStream(file.getFileDescriptor())) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // The result carries no data intent, so the screen has to find the video through the Uri
        // it chose itself.
        shadowOf(record).receiveResult(capture, Activity.RESULT_OK, null);

        Intent preview = shadowOf(record).getNextStartedActivity();
        assertEquals(PreviewDisclaimerActivity.class.getName(), preview.getComponent().getClassName());
        // The path handed to the preview names a file holding the same eight bytes written above,
        // so the Uri and the path lead to one file.
        assertEquals(8, new File(preview.getStringExtra("path")).length());
        // The recording screen closes as the preview opens.
        assertTrue(record.isFinishing());
    }

    @Test
    public void previewedDisclaimerIsUploadedAndPutInReview() throws Exception {
        HostApplication.signIn("bob", "bob12345");
        // A 2048-byte file of zeros in the app's cache is what the preview screen uploads.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "disclaimer.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        Activity from = from();
        PreviewDisclaimerActivity.start(from, video.getAbsolutePath());
        PreviewDisclaimerActivity preview = Robolectric.buildActivity(PreviewDisclaimerActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        preview.findViewById(R.id.btnDone).performClick();
        // A one-slot array lets the lambda keep the intent it finds, since a lambda can only
        // capture effectively final locals.
        final Intent[] next = new Intent[1];
        // Polls the recorded starts until the upload's reply opens the next screen. Each poll
        // takes the intent off the queue, so it has to be stored at the moment it is found.
        HostApplication.runUntil(() -> (next[0] = shadowOf(preview).getNextStartedActivity()) != null);
        assertEquals(ReviewResultActivity.class.getName(), next[0].getComponent().getClassName());
        // After the upload, the signed-in user's disclaimer status reads DisclaimerType.first.
        assertEquals(DisclaimerType.first, UserManager.getInstance().getUser().getDisclaimer_status());

        ReviewResultActivity review = Robolectric.buildActivity(ReviewResultActivity.class, next[0]).setup().get();
        // The review screen built from that intent shows the submitted state.
        assertEquals(review.getString(R.string.submit_success), text(review, R.id.tvResult));
        assertEquals("Your video was submitted and is waiting for review", text(review, R.id.tvContent));
    }
}
