/*
 * Drives the publishing flows end to end under Robolectric against the backend that BackendTest
 * provides. An account opens the publish chooser, takes or picks a picture or video, goes through
 * the editor and the reward fragment, and the test then reads the server until the new moment,
 * chat message or answered question appears. The helpers feed one another: chooserFromStarHome
 * feeds choose, choose feeds recordedPreview and pickedEditor, and those feed the publishing
 * tests. Each step asserts the screen it expects before it hands the next intent on. The test
 * plays the camera and album apps itself, either by writing bytes into the handed-out content
 * address or by returning a file, and then delivers the result with receiveResult.
 */
package com.syrator.time.ui.activity.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import com.syrator.planet.BackendTest;
import com.syrator.time.model.MediaModel;
import com.syrator.time.ui.fragment.publish.GiveRewardFragment;

import com.syrator.planet.HostApplication;
import com.syrator.planet.ui.activity.MainActivity;
import com.syrator.time.R;
import com.syrator.time.ui.fragment.StarMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;

/**
 * Runs on the Robolectric runner so activities, fragments and shadows work on the JVM. The
 * BackendTest base supplies the server field whose baseUrl the uploaded-address checks compare
 * against.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest extends BackendTest {
    /**
     * Signs in as a star, opens the star home and taps its publish button: the chooser's intent.
     */
    static Intent chooserFromStarHome() {
        HostApplication.signIn("star_lin", "star1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the lambda store the fragment it finds. The wait ends only when
        // the fragment is attached and its view exists, because the click below needs R.id.button
        // inside that view.
        StarMainFragment[] home = new StarMainFragment[1];
        HostApplication.runUntil(() -> (home[0] = starHome(main)) != null && home[0].getView() != null);
        home[0].getView().findViewById(R.id.button).performClick();
        // getNextStartedActivity pops the intent MainActivity asked to start. Robolectric does not
        // launch it, so callers build the next activity from it themselves.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Scans the support fragments for a StarMainFragment. It returns null until one has been
     * added, which keeps the caller's wait going.
     */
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
        // The chooser is built with the intent the home produced, so it receives any extras the
        // home put on it.
        PublishActivity activity = Robolectric.buildActivity(PublishActivity.class, chooser).setup().get();
        activity.findViewById(button).performClick();
        // Every chooser button is expected to close the chooser as it starts the next screen.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Plays the camera app: writes into the address it was handed, as the app granted it.
     */
    private static void writeAsCamera(Intent capture, byte[] content) throws Exception {
        // The capture intent must carry a content URI and the write-grant flag, because that is
        // the only way another app may write into this app's storage. Both are asserted before
        // anything is written.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertTrue((capture.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // the host cannot close a ParcelFileDescriptor itself, so the stream on its descriptor is closed
        android.os.ParcelFileDescriptor file = RuntimeEnvironment.getApplication().getContentResolver().openFileDescriptor(output, "w");
        try (OutputStream out = new java.io.FileOutputStream(file.getFileDescriptor())) {
            out.write(content);
        }
    }

    /**
     * Compresses a blank 64x48 ARGB bitmap to JPEG at quality 90, giving the editor a decodable
     * image rather than arbitrary bytes.
     */
    private static byte[] jpeg() {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, bytes);
        return bytes.toByteArray();
    }

    @Test
    public void takePictureHandsTheCameraAContentAddressAndOpensTheEditor() throws Exception {
        // Both permissions are granted first so the capture screen can go straight to the camera
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent take = choose(R.id.btnPhoto);
        assertEquals(TakePictureActivity.class.getName(), take.getComponent().getClassName());
        TakePictureActivity activity = Robolectric.buildActivity(TakePictureActivity.class, take).setup().get();
        // Setting up TakePictureActivity starts the capture intent, which is popped here to get
        // the output address.
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        writeAsCamera(capture, jpeg());
        // The result carries no data intent: as usual with EXTRA_OUTPUT, the picture is the file
        // written just above.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        Intent[] editor = new Intent[1];
        // The editor starts asynchronously after the result, so the next started intent is waited
        // for rather than read once.
        HostApplication.runUntil(() -> (editor[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertNotNull(editor[0]);
        assertEquals(PublishPictureActivity.class.getName(), editor[0].getComponent().getClassName());
    }

    /** A star records a video with the camera: the preview's intent. */
    static Intent recordedPreview() throws Exception {
        // Video needs RECORD_AUDIO in addition to the camera and storage permissions the photo
        // path grants.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent record = choose(R.id.btnVideo);
        assertEquals(RecordVideoActivity.class.getName(), record.getComponent().getClassName());
        RecordVideoActivity activity = Robolectric.buildActivity(RecordVideoActivity.class, record).setup().get();
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());

        // An eight-byte body; the preview test checks that the file handed on is exactly this
        // long.
        writeAsCamera(capture, new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        // The preview intent is read immediately, without a wait, so the recorder is expected to
        // start it while handling the result.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void recordVideoHandsTheRecorderAContentAddressAndOpensThePreview() throws Exception {
        Intent preview = recordedPreview();

        assertEquals(PreviewVideoActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(8, new java.io.File(preview.getStringExtra("videoFilePath")).length());
    }

    /** A star records a video and publishes it as a free moment: the server's moment. */
    static MediaModel publishedVideo() throws Exception {
        Intent recorded = recordedPreview();
        // Counted before publishing so the later wait ends only once the server lists one more
        // moment.
        int before = moments().size();
        // the device's decoder: the recorded video's first frame
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(recorded.getStringExtra("videoFilePath"), 0,
                android.graphics.Bitmap.createBitmap(32, 48, android.graphics.Bitmap.Config.ARGB_8888));
        // The frame is registered before the preview is built, so a 32x48 bitmap is ready at time
        // 0 of that path when the preview asks for its cover.
        PreviewVideoActivity preview = Robolectric.buildActivity(PreviewVideoActivity.class, recorded).setup().get();
        // btnNext depends on the publish service, which the activity binds asynchronously;
        // serviceBound reads the private field until it is set.
        HostApplication.runUntil(() -> serviceBound(preview));

        preview.findViewById(R.id.btnNext).performClick();
        shownFragment(preview, GiveRewardFragment.class).getView().findViewById(R.id.btnSendDirectly).performClick();
        java.util.List<MediaModel>[] after = new java.util.List[1];
        HostApplication.runUntil(() -> (after[0] = moments()).size() > before);
        // Takes the first element, so this relies on the server listing the newest moment first.
        return after[0].get(0);
    }

    @Test
    public void aVideoMomentIsPublishedWithItsFirstFrameAsCover() throws Exception {
        MediaModel video = publishedVideo();

        assertEquals(MediaModel.MediaType.video, video.getMediaType());
        // Both the video and its cover must be server URLs under /files/, meaning the files were
        // uploaded and not left as local paths.
        assertTrue(video.media.video.contains("/files/"));
        assertTrue(video.media.cover.contains("/files/"));
    }

    @Test
    public void aPublishedVideoPlaysInTheViewer() throws Exception {
        MediaModel video = publishedVideo();
        // The viewer comes from the play tests' helper for the star's newest moment. Its media id
        // must equal the moment just published.
        Intent viewer = com.syrator.time.ui.activity.play.MediaJobsTest.viewerOfNewestMoment("star_lin");
        assertEquals(com.syrator.time.ui.activity.play.VideoPlayerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(video.id, ((MediaModel) viewer.getParcelableExtra("media")).id);

        Activity player = Robolectric.buildActivity(com.syrator.time.ui.activity.play.VideoPlayerActivity.class, viewer).setup().get();
        // An always-true condition lets the player's pending startup work run before isFinishing
        // is checked, so a player that closes itself on start fails the test.
        HostApplication.runUntil(() -> true);

        assertFalse(player.isFinishing());
    }

    /** A star picks a picture from the album: the editor's intent. */
    static Intent pickedEditor() throws Exception {
        Intent album = choose(R.id.btnSelectImage);
        assertEquals(OpenAlbumActivity.class.getName(), album.getComponent().getClassName());
        // The album learns the media kind through the mediaType extra, and the image button must
        // send the picture kind.
        assertEquals(MediaModel.MediaType.img.getValue(), album.getIntExtra("mediaType", 0));
        OpenAlbumActivity activity = Robolectric.buildActivity(OpenAlbumActivity.class, album).setup().get();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The pick result is a file URI to a freshly written JPEG, in the data intent the way a
        // gallery app returns it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        Intent[] editor = new Intent[1];
        HostApplication.runUntil(() -> (editor[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return editor[0];
    }

    @Test
    public void albumVideoPickOffersTheDevicesVideos() {
        Intent album = choose(R.id.btnSelectVideo);
        assertEquals(MediaModel.MediaType.video.getValue(), album.getIntExtra("mediaType", 0));
        OpenAlbumActivity activity = Robolectric.buildActivity(OpenAlbumActivity.class, album).setup().get();
        Intent pick = shadowOf(activity).getNextStartedActivity();

        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // For videos, the pick is aimed at the MediaStore video collection on external storage.
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.getData());
    }

    @Test
    public void albumPickOpensTheEditorWithThePickedPicture() throws Exception {
        Intent editor = pickedEditor();

        assertEquals(PublishPictureActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives a local file path, and a non-empty file there shows the picked
        // picture reached it.
        assertTrue(new java.io.File(editor.getStringExtra("pictureFilePath")).length() > 0);
    }

    /** The pen draws a stroke on the picture: the stroke is kept, and Undo is offered only then. */
    @Test
    public void aStrokeDrawnOnThePictureIsKept() throws Exception {
        PublishPictureActivity editor = Robolectric.buildActivity(PublishPictureActivity.class, pickedEditor()).setup().get();
        View paint = editor.findViewById(R.id.paintView);
        // Touches are dispatched by coordinate, so the paint view must be laid out first.
        HostApplication.runUntil(() -> paint.getHeight() > 0);
        editor.findViewById(R.id.imagePaint).performClick();
        View undo = editor.findViewById(R.id.tvUndo);
        // Undo starts hidden and is expected to appear once a stroke exists.
        assertEquals(View.GONE, undo.getVisibility());
        // DrawSettings is a single shared instance whose undo stack can already hold strokes, so
        // the size is compared with its value before drawing.
        java.util.List<?> strokes = com.syrator.time.ui.widget.publish.draw.DrawSettings.getInstance().getUndoStack();
        int before = strokes.size();

        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // One down, two moves and an up, 20 ms apart, going from (100,100) through (200,150)
            // and (300,200) to (400,250). That is a single stroke, so the stack grows by exactly
            // one.
            paint.dispatchTouchEvent(android.view.MotionEvent.obtain(0, i * 20, actions[i], 100 + i * 100, 100 + i * 50, 0));
        }
        HostApplication.runUntil(() -> true);

        assertEquals(before + 1, strokes.size());
        assertEquals(View.VISIBLE, undo.getVisibility());
    }

    /** The brush-size bar fills its tall slot, with its track along the height. */
    @Test
    public void theBrushSizeBarStandsAlongItsSlot() throws Exception {
        PublishPictureActivity editor = Robolectric.buildActivity(PublishPictureActivity.class, pickedEditor()).setup().get();
        editor.findViewById(R.id.imagePaint).performClick();
        // imgBrushSize opens the size bar, which is then waited on until it has a height.
        editor.findViewById(R.id.imgBrushSize).performClick();
        View slot = editor.findViewById(R.id.verticalSeekBarWrapper);
        android.widget.SeekBar bar = editor.findViewById(R.id.verticalSeekBar);
        HostApplication.runUntil(() -> bar.getHeight() > 0);

        // The bar must fill its wrapper's height. Its progress drawable being wider than the bar's
        // own width shows the track runs along the long side.
        assertEquals(slot.getHeight(), bar.getHeight());
        assertTrue(bar.getProgressDrawable().getBounds().width() > bar.getWidth());
    }

    static java.io.File picture() throws Exception {
        // createTempFile gives each call a unique name in the cache dir, so repeated picks do not
        // overwrite one another.
        java.io.File file = java.io.File.createTempFile("pick", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (OutputStream out = new java.io.FileOutputStream(file)) {
            out.write(jpeg());
        }
        return file;
    }

    /** What the server now lists as the signed-in star's moments. */
    static java.util.List<MediaModel> moments() {
        // Enqueues one moments request and waits on a one-element flag. Both callbacks set the
        // flag, so the wait ends on whichever one the client calls, and found stays empty unless
        // onSuccess ran.
        java.util.List<MediaModel> found = new java.util.ArrayList<>();
        boolean[] done = new boolean[1];
        com.eldabex.base.http.client.HttpClient.getInstance().create(com.syrator.time.net.http.api.UserApi.class).getMomentsContent(null)
                .enqueue(new com.eldabex.base.http.callback.ResultCallback<com.syrator.planet.net.http.response.StarContentResponse>() {
                    @Override
                    public void onSuccess(com.syrator.planet.net.http.response.StarContentResponse value) {
                        found.addAll(value.data.list);
                        done[0] = true;
                    }

                    @Override
                    public boolean onResult(int code, com.syrator.planet.net.http.response.StarContentResponse object, Throwable e) {
                        done[0] = true;
                        return true;
                    }
                });
        HostApplication.runUntil(() -> done[0]);
        return found;
    }

    /**
     * Waits until a fragment of the given type has a view. When several match, the last one in
     * fragment-manager order is returned.
     */
    static <T extends Fragment> T shownFragment(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        Object[] shown = new Object[1];
        HostApplication.runUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) shown[0] = f;
            }
            return shown[0] != null;
        });
        // Fails with the fragment's simple name if the wait ended without a match.
        assertNotNull(type.getSimpleName() + " is not shown", shown[0]);
        return type.cast(shown[0]);
    }

    @Test
    public void aMomentWithAViewCostGoesThroughTheUploadQueueToTheServer() throws Exception {
        Intent picked = pickedEditor();
        int before = moments().size();
        PublishPictureActivity editor = Robolectric.buildActivity(PublishPictureActivity.class, picked).setup().get();
        // btnNext depends on the bound publish service, as in the video path.
        HostApplication.runUntil(() -> serviceBound(editor));

        editor.findViewById(R.id.btnNext).performClick();
        GiveRewardFragment reward = shownFragment(editor, GiveRewardFragment.class);
        // star_lin's view prices run from 0 to 100 yuan: a touch at the dial's bottom is half way
        View dial = reward.getView().findViewById(R.id.seekArc);
        HostApplication.runUntil(() -> dial.getHeight() > 0);
        // A down and an up at the same point, with no move between them, set the dial by a tap.
        // The point depends on the dial's size, which is why the dial's layout is waited for
        // first.
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            dial.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, dial.getWidth() / 2f, dial.getHeight(), 0));
        }
        reward.getView().findViewById(R.id.btnSendDirectly).performClick();
        // Sending finishes the editor right away while the upload goes on through the queue, so
        // the server is read afterwards until the moment appears.
        assertTrue(editor.isFinishing());
        java.util.List<MediaModel>[] after = new java.util.List[1];
        HostApplication.runUntil(() -> (after[0] = moments()).size() > before);

        assertEquals(before + 1, after[0].size());
        assertTrue(after[0].get(0).media.cover.contains("/files/"));
        // Half of the 0-to-100 range is 50, which the server returns with two decimals as "50.00".
        assertEquals("50.00", after[0].get(0).view_price);
    }

    /**
     * Reads BasePublishActivity's private publishService by reflection. If the field is missing or
     * unreadable, the test fails with an AssertionError instead of returning false forever.
     */
    static boolean serviceBound(BasePublishActivity activity) {
        try {
            java.lang.reflect.Field service = BasePublishActivity.class.getDeclaredField("publishService");
            service.setAccessible(true);
            return service.get(activity) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** What the server holds of the signed-in user's chat with the user. */
    static java.util.List<com.syrator.time.model.MessageModel> chatWith(String uid) {
        // Same one-request-and-wait pattern as moments, but against the chat history with uid.
        java.util.List<com.syrator.time.model.MessageModel> found = new java.util.ArrayList<>();
        boolean[] done = new boolean[1];
        com.eldabex.base.http.client.HttpClient.getInstance().create(com.syrator.time.net.http.api.ChatApi.class).getChatHistory(uid, null)
                .enqueue(new com.eldabex.base.http.callback.ResultCallback<com.syrator.time.net.http.response.ChatMessagesResponse>() {
                    @Override
                    public void onSuccess(com.syrator.time.net.http.response.ChatMessagesResponse value) {
                        found.addAll(value.data.list);
                        done[0] = true;
                    }

                    @Override
                    public boolean onResult(int code, com.syrator.time.net.http.response.ChatMessagesResponse object, Throwable e) {
                        done[0] = true;
                        return true;
                    }
                });
        HostApplication.runUntil(() -> done[0]);
        return found;
    }

    /**
     * A user on a star's page taps the first avatar (ask a question) and takes a photo: the editor.
     */
    static PublishPictureActivity questionEditor(String user, String password, String productId) throws Exception {
        // Signs in as the asking user and opens the exchange page of the star selling productId.
        HostApplication.signIn(user, password);
        Intent page = new Intent(RuntimeEnvironment.getApplication(), com.syrator.time.ui.activity.exchange.PersonalExchangeActivity.class).putExtra("productid", productId);
        com.syrator.time.ui.activity.exchange.PersonalExchangeActivity exchange = Robolectric.buildActivity(com.syrator.time.ui.activity.exchange.PersonalExchangeActivity.class, page).setup().get();
        android.support.v7.widget.RecyclerView avatars = exchange.findViewById(R.id.moment);
        // Waits for at least two avatar items, although only item 0 is tapped.
        HostApplication.runUntil(() -> avatars.getAdapter() != null && avatars.getAdapter().getItemCount() > 1);
        com.chad.library.adapter.base.BaseQuickAdapter adapter = (com.chad.library.adapter.base.BaseQuickAdapter) avatars.getAdapter();
        // Calls the adapter's click listener directly with a null view, so no row has to be laid
        // out; position 0 is the ask-a-question entry.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        Intent chooser = shadowOf(exchange).getNextStartedActivity();
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, chooser).setup().get();
        // The permissions are granted before the photo button so the capture screen does not stop
        // to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        publish.findViewById(R.id.btnPhoto).performClick();
        TakePictureActivity take = Robolectric.buildActivity(TakePictureActivity.class, shadowOf(publish).getNextStartedActivity()).setup().get();
        Intent capture = shadowOf(take).getNextStartedActivity();
        writeAsCamera(capture, jpeg());
        shadowOf(take).receiveResult(capture, Activity.RESULT_OK, null);
        Intent[] picked = new Intent[1];
        HostApplication.runUntil(() -> (picked[0] = shadowOf(take).getNextStartedActivity()) != null);
        PublishPictureActivity editor = Robolectric.buildActivity(PublishPictureActivity.class, picked[0]).setup().get();
        // The returned editor already has its publish service bound, so callers can press btnNext
        // straight away.
        HostApplication.runUntil(() -> serviceBound(editor));
        return editor;
    }

    @Test
    public void aUserAsksAStarOpenlyWithAReward() throws Exception {
        PublishPictureActivity editor = questionEditor("alice", "alice123", "1");
        editor.findViewById(R.id.btnNext).performClick();
        View reward = shownFragment(editor, GiveRewardFragment.class).getView();
        com.eldabex.base.ui.widget.seekbar.SeekArc dial = reward.findViewById(R.id.seekArc);
        // The dial must be enabled for a question, since the question's reward is chosen on it.
        assertTrue(dial.isEnabled());
        // star_lin's rewards run from 5 to 100 yuan: 15 steps up the dial is 20
        dial.setProgress(15);
        // Sending openly leads to a form for the question text instead of sending at once.
        reward.findViewById(R.id.btnSendOpenly).performClick();
        com.syrator.time.ui.fragment.publish.AskQuestionOpenlyFragment ask = shownFragment(editor, com.syrator.time.ui.fragment.publish.AskQuestionOpenlyFragment.class);
        ((android.widget.EditText) ask.getView().findViewById(R.id.editText)).setText("Will you sing Moonlight tonight?");
        ask.getView().findViewById(R.id.btnConfirm).performClick();
        com.syrator.time.model.MessageModel[] asked = new com.syrator.time.model.MessageModel[1];
        // Reads the chat with the star's uid until a message carries the typed question, because
        // delivery runs asynchronously through the upload queue.
        HostApplication.runUntil(() -> {
            for (com.syrator.time.model.MessageModel m : chatWith("20001")) {
                if (m.body != null && "Will you sing Moonlight tonight?".equals(m.body.question)) asked[0] = m;
            }
            return asked[0] != null;
        });

        assertNotNull(asked[0]);
        assertEquals(MediaModel.MediaModelType.question, asked[0].body.getType());
        assertTrue(asked[0].body.media.cover.contains("/files/"));
        // The question price and the reward price are both expected to carry the dial's value.
        assertEquals("20.00", asked[0].body.question_price);
        assertEquals("20.00", asked[0].body.reward_price);
    }

    // ---- reward amounts and upload steps

    @Test
    public void aRewardBeyondTheTimeHeldIsNotSent() throws Exception {
        // This account and product 2 are set up so that the default reward exceeds the time held.
        PublishPictureActivity editor = questionEditor("bob", "bob12345", "2");
        int before = chatWith("20002").size();
        editor.findViewById(R.id.btnNext).performClick();
        GiveRewardFragment reward = shownFragment(editor, GiveRewardFragment.class);
        reward.getView().findViewById(R.id.btnSendDirectly).performClick();
        View notEnough = reward.getView().findViewById(R.id.timeNotEnoughView);
        HostApplication.runUntil(() -> notEnough.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, notEnough.getVisibility());
        assertFalse(editor.isFinishing());
        // The refused send leaves the editor open and adds no message to the chat with that star.
        assertEquals(before, chatWith("20002").size());
    }

    /** A moment with one file uploaded by an earlier try and one still to upload. */
    static com.syrator.time.model.request.PublishRequestModel halfUploadedMoment() throws Exception {
        // Builds a moment request by hand: the first file points at a local path that does not
        // exist but already has a remoteKey, and the second is a real JPEG with no remote key.
        com.syrator.time.model.request.PublishRequestModel request = new com.syrator.time.model.request.PublishRequestModel("moment");
        request.putParams("to", "moment");
        request.putParams("media_type", "2");
        request.setType(MediaModel.MediaModelType.moment);
        request.setCommand("/v2/time/chat/moment");
        request.addFile("/gone/sticker.png", "sticker", com.syrator.time.model.request.PublishRequestModel.UploadFileType.mask);
        // Gives file 0 a server URL, which marks it as already uploaded; the retry test expects
        // this exact URL back as the sticker.
        request.getFileUploadResult().get(0).remoteKey = server.baseUrl() + "/files/seed/moment.png";
        request.addFile(picture().getPath(), "cover", com.syrator.time.model.request.PublishRequestModel.UploadFileType.cover);
        return request;
    }

    @Test
    public void aRetriedPublishUploadsOnlyWhatIsLeftThenSends() throws Exception {
        // Called only for its sign-in as the star and the home setup; the returned chooser intent
        // is discarded.
        chooserFromStarHome();
        int before = moments().size();
        com.syrator.time.model.request.PublishRequestModel request = halfUploadedMoment();

        // runJob returns whatever the job returned, or the exception it threw; true here means the
        // send went through.
        assertEquals(true, runJob(request));

        assertEquals(com.syrator.time.job.pub.PublishStatus.success, request.getSendStatus());
        java.util.List<MediaModel> after = moments();
        assertEquals(before + 1, after.size());
        // The sticker is still the preset URL, which shows file 0 was sent as it was and its
        // missing local path was never read.
        assertEquals(server.baseUrl() + "/files/seed/moment.png", after.get(0).media.sticker);
        assertTrue(after.get(0).media.cover.contains("/files/"));
    }

    @Test
    public void aFileGoneBeforeItsUploadFailsTheJob() throws Exception {
        chooserFromStarHome();
        com.syrator.time.model.request.PublishRequestModel request = halfUploadedMoment();
        // Points the pending file at a path that does not exist, so its upload cannot read it.
        request.getFileUploadResult().get(1).localPath = "/gone/cover.jpg";

        // The job's IOException comes back as runJob's result instead of propagating.
        assertTrue(runJob(request) instanceof java.io.IOException);
    }

    /** Runs the job on a worker thread, as the queue does, while the main looper goes on. */
    static Object runJob(com.syrator.time.model.request.PublishRequestModel request) {
        Object[] result = new Object[1];
        // The worker stores either the value of execute or the exception it threw in a one-element
        // array.
        Thread worker = new Thread(() -> {
            try {
                result[0] = new com.syrator.time.job.pub.PublishJob(request).execute();
            } catch (Exception e) {
                result[0] = e;
            }
        });
        worker.start();
        // The main looper keeps running while the worker is alive. Seeing isAlive return false
        // guarantees that the worker's write to result is visible on this thread.
        HostApplication.runUntil(() -> !worker.isAlive());
        return result[0];
    }

    /** What the server lists as the signed-in star's questions. */
    static java.util.List<? extends MediaModel> starQuestions() {
        java.util.List<MediaModel> found = new java.util.ArrayList<>();
        boolean[] done = new boolean[1];
        // Same one-request-and-wait pattern as moments, but against the signed-in star's question
        // list.
        com.eldabex.base.http.client.HttpClient.getInstance().create(com.syrator.time.net.http.api.ExchangeApi.class).getStarQuestions(null)
                .enqueue(new com.eldabex.base.http.callback.ResultCallback<com.syrator.time.net.http.response.StarQuestionResponse>() {
                    @Override
                    public void onSuccess(com.syrator.time.net.http.response.StarQuestionResponse value) {
                        found.addAll(value.data.list);
                        done[0] = true;
                    }

                    @Override
                    public boolean onResult(int code, com.syrator.time.net.http.response.StarQuestionResponse object, Throwable e) {
                        done[0] = true;
                        return true;
                    }
                });
        HostApplication.runUntil(() -> done[0]);
        return found;
    }

    @Test
    public void aStarsReplyFromTheAlbumAnswersTheQuestion() throws Exception {
        HostApplication.signIn("star_lin", "star1234");
        com.syrator.time.ui.activity.star.StarOnlineQuestionActivity questions = Robolectric.buildActivity(
                com.syrator.time.ui.activity.star.StarOnlineQuestionActivity.class).setup().get();
        android.support.v7.widget.RecyclerView list = questions.findViewById(R.id.recyclerView);
        // The question list loads asynchronously, so the test waits until it has at least one row.
        HostApplication.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        android.support.v7.widget.RecyclerView.Adapter adapter = list.getAdapter();
        // Row 0 is created and bound by hand so that its click listener is set without a layout
        // pass.
        android.support.v7.widget.RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        row.itemView.performClick();
        Activity viewer = Robolectric.buildActivity(com.syrator.time.ui.activity.play.PictureViewerActivity.class,
                shadowOf(questions).getNextStartedActivity()).setup().get();
        viewer.findViewById(R.id.tvReply).performClick();
        PublishActivity chooser = Robolectric.buildActivity(PublishActivity.class, shadowOf(viewer).getNextStartedActivity()).setup().get();
        // The question id travels from the viewer's reply button through the chooser's intent, and
        // it is kept to find the question afterwards.
        String questionId = chooser.getIntent().getStringExtra("questionId");
        chooser.findViewById(R.id.btnSelectImage).performClick();
        OpenAlbumActivity album = Robolectric.buildActivity(OpenAlbumActivity.class, shadowOf(chooser).getNextStartedActivity()).setup().get();
        // Answers the album's pick intent with a freshly written picture file.
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        Intent[] picked = new Intent[1];
        HostApplication.runUntil(() -> (picked[0] = shadowOf(album).getNextStartedActivity()) != null);
        PublishPictureActivity editor = Robolectric.buildActivity(PublishPictureActivity.class, picked[0]).setup().get();
        HostApplication.runUntil(() -> serviceBound(editor));

        editor.findViewById(R.id.btnNext).performClick();
        shownFragment(editor, GiveRewardFragment.class).getView().findViewById(R.id.btnSendDirectly).performClick();
        MediaModel[] answered = new MediaModel[1];
        // Reads the star's questions until the one with that id reports is_answered.
        HostApplication.runUntil(() -> {
            for (MediaModel q : starQuestions()) {
                if (q.id.equals(questionId) && q.is_answered) answered[0] = q;
            }
            return answered[0] != null;
        });

        assertNotNull("question " + questionId + " is not answered", answered[0]);
    }
}
