/*
 * Robolectric tests that drive the star side of the app with taps, as a user would. A seeded star
 * signs in, the main activity is built, and the star home fragment is found. From there the tests
 * walk to the centre, account, album, content, price, question and statistics screens. Each step
 * reads the intent the current screen started, checks its target class and opens it through
 * Screens.open. Results are checked against the signed-in user held by UserManager, which the app
 * updates from the stub backend in the inherited server field. Waits poll HostApplication.runUntil
 * and then assert the condition.
 */
package com.syrator.time.ui.activity.star;

import static com.syrator.time.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syrator.planet.BackendTest;
import com.syrator.planet.HostApplication;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.ui.activity.MainActivity;
import com.syrator.planet.ui.activity.profile.PasswordEditActivity;
import com.syrator.time.R;
import com.syrator.time.Screens;
import com.syrator.time.ui.activity.MomentSettingActivity;
import com.syrator.time.ui.activity.PaySettingActivity;
import com.syrator.time.ui.activity.play.BaseMediaViewerActivity;
import com.syrator.time.ui.activity.publish.PublishActivity;
import com.syrator.time.ui.fragment.StarMainFragment;
import com.syrator.time.ui.fragment.star.MomentsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StarJobsTest extends BackendTest {
    /**
     * ButterKnife ignores a second tap until the main looper has run once more; the host drops
     * that pending run at the end of each test.
     */
    @Before
    public void acceptTaps() throws Exception {
        // The null target in setBoolean works because the field is static. If the library's class
        // or field name changes, forName or getDeclaredField throws here and every test fails in
        // setup.
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    // ---- reaching screens as a user does

    static StarMainFragment starHome(String star) {
        // Signing in happens before MainActivity is built, so the activity starts with this star's
        // session. Every seeded star here shares this password.
        HostApplication.signIn(star, "star1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the lambda store its result, since the lambda can only capture
        // effectively final locals.
        StarMainFragment[] home = new StarMainFragment[1];
        // Polls until a StarMainFragment is attached and has its view. If several match, the last
        // one in the manager's list is kept.
        HostApplication.runUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof StarMainFragment && f.getView() != null) home[0] = (StarMainFragment) f;
            }
            return home[0] != null;
        });
        return home[0];
    }

    /**
     * Screens.started gives the intent the activity started. getComponent is null for implicit
     * intents, so this works only for explicit ones; an ACTION_PICK intent would throw here.
     */
    static Intent next(Activity activity, Class<?> expected) {
        Intent intent = Screens.started(activity);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Taps the view, checks that the started intent targets the given class, and opens that screen
     * typed as it.
     */
    static <T extends Activity> T click(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        return open(next(from, screen));
    }

    static StarCenter centre() {
        // The centre is always reached as star_lin, by tapping the avatar on the star home.
        StarMainFragment home = starHome("star_lin");
        home.getView().findViewById(R.id.avatar_view).performClick();
        return open(next(home.getActivity(), StarCenter.class));
    }

    static void titleBarRight(Activity activity, int titleBarId) throws Exception {
        View bar = activity.findViewById(titleBarId);
        // getDeclaredField sees only fields declared on the bar's own class, not inherited ones,
        // so the bar's concrete class must declare mRightBtnLayout.
        java.lang.reflect.Field button = bar.getClass().getDeclaredField("mRightBtnLayout");
        button.setAccessible(true);
        ((View) button.get(bar)).performClick();
    }

    /** Taps the item of the newest list dialog (its items may be left blank). */
    static void dialogItem(int position) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.dialog_listview);
        // Rather than tapping row views, which may be blank, this reaches the adapter's callback
        // field and calls it directly.
        java.lang.reflect.Field callback = list.getAdapter().getClass().getDeclaredField("callback");
        callback.setAccessible(true);
        Object itemCallback = callback.get(list.getAdapter());
        // getMethods lists public methods only, so every public overload named onItemClick2 is
        // invoked.
        for (java.lang.reflect.Method m : itemCallback.getClass().getMethods()) {
            if (m.getName().equals("onItemClick2")) {
                m.setAccessible(true);
                // The list is passed as the parent, with a null view, the position as both
                // position and id, and a null last argument.
                m.invoke(itemCallback, list, null, position, (long) position, null);
            }
        }
        // The dialog is dismissed by hand because the callback is called directly, not through a
        // row click.
        dialog.dismiss();
    }

    /**
     * Taps the positive button of the newest dialog. It throws ClassCastException if that dialog
     * is not a support AlertDialog.
     */
    static void confirmDialog() {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The first row of the list whose holder is of the type, made and bound as the list does. */
    @SuppressWarnings("unchecked")
    static RecyclerView.ViewHolder row(RecyclerView list, Class<?> type) {
        // Each position gets a fresh holder, and only the first holder of the wanted class is
        // bound. Example: with a header at 0 and OfflineVH at 1, the header holder is made and
        // skipped, then position 1 is made and bound. The holder is never attached to the list, so
        // a click on its itemView reaches only what create and bind set up. The result is null
        // when there is no adapter or no match.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(i));
            if (type.isInstance(h)) {
                adapter.bindViewHolder(h, i);
                return h;
            }
        }
        return null;
    }

    /** Taps the item at the position of a list whose adapter reports item clicks. */
    static void itemClick(RecyclerView list, int position) {
        // The cast fails for adapters that are not BaseQuickAdapter. A missing item click listener
        // makes the call throw NullPointerException. The view argument is null.
        com.chad.library.adapter.base.BaseQuickAdapter adapter = (com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, null, position);
    }

    static int count(RecyclerView list) {
        // Zero before an adapter is set lets waits poll a list that is not yet wired.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static File jpeg() throws Exception {
        // A real 40 by 30 JPEG at quality 90 in the app's cache directory, so upload code reads
        // actual image bytes. try-with-resources closes the stream before the file is returned.
        File file = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    static void waitFor(BooleanSupplier done) {
        // If runUntil returns with the condition still false, the assert turns that into a test
        // failure.
        HostApplication.runUntil(done);
        assertTrue(done.getAsBoolean());
    }

    // ---- jobs

    /** With more fans writing than a page holds, the next page's conversations follow the first page's once. */
    @Test
    public void starHomeListsEachConversationOnceAcrossPages() throws Exception {
        // The user at index 1 and the media item at index 8 serve as templates. Fan i gets uid
        // 30000+i, and its message gets id 1000+i with the same uid.
        String seed = seedWith(changed -> {
            // 35 more fans, each with a message to Lin Xiao
            com.google.gson.JsonArray users = changed.getAsJsonArray("users"), media = changed.getAsJsonArray("media");
            com.google.gson.JsonObject bob = users.get(1).getAsJsonObject(), note = media.get(8).getAsJsonObject();
            for (int i = 0; i < 35; i++) {
                com.google.gson.JsonObject fan = bob.deepCopy(), message = note.deepCopy();
                fan.addProperty("uid", String.valueOf(30000 + i));
                fan.addProperty("username", "fan" + i);
                // The long literal matters: 13700000000 is above Integer.MAX_VALUE, so int
                // arithmetic would overflow.
                fan.addProperty("mobile", String.valueOf(13700000000L + i));
                users.add(fan);
                message.addProperty("id", String.valueOf(1000 + i));
                message.addProperty("uid", String.valueOf(30000 + i));
                media.add(message);
            }
        });
        // on the same port: the app has its address already
        int port = server.port();
        // The default server is stopped first so the port is free for the seeded one.
        server.stop();
        server = stubs.backend.BackendServer.start(port, seed);
        try {
            // The conversation count comes straight from the server as the star. The limit of 100
            // is above the 35 added fans, so with few seeded conversations one call returns them
            // all.
            int conversations = new com.syrator.time.PeerClient(server.baseUrl(), "star_lin", "star1234")
                    .call("GET", "chat/conversation", "limit", "100").getAsJsonObject("data").getAsJsonArray("list").size();
            RecyclerView list = starHome("star_lin").getView().findViewById(R.id.recyclerView);
            // More than 30 rows means the first page has arrived.
            waitFor(() -> count(list) > 30);
            // the user scrolls down to the last row, and the next page comes
            Screens.row(list, count(list) - 1);
            // the star's header, the online and offline rows, then every conversation
            waitFor(() -> count(list) >= 3 + conversations);
            // An exact match catches repeats. If the server reports 36 conversations, the list
            // must hold exactly 39 rows; a page added twice would push it past that.
            assertEquals(3 + conversations, count(list));
        } finally {
            // The finally block restores a server with the default seed on the same port, so later
            // tests see the usual data even when this one fails.
            server.stop();
            server = stubs.backend.BackendServer.start(port);
        }
    }

    @Test
    public void starHomeListsOfflineAndQuestionRowsThatOpenTheirLists() throws Exception {
        StarMainFragment home = starHome("star_lin");
        RecyclerView list = home.getView().findViewById(R.id.recyclerView);
        // Both row kinds must be creatable from the adapter before they are tapped.
        waitFor(() -> row(list, findClass("OfflineVH")) != null && row(list, findClass("OnlineVH")) != null);

        row(list, findClass("OfflineVH")).itemView.performClick();
        assertEquals(StarOfflineExchangeListActivity.class.getName(), Screens.started(home.getActivity()).getComponent().getClassName());
        row(list, findClass("OnlineVH")).itemView.performClick();
        assertEquals(StarOnlineQuestionActivity.class.getName(), Screens.started(home.getActivity()).getComponent().getClassName());
    }

    @Test
    public void aPendingMomentShowsItsProgressAndItsCancelRemovesItsOwnRow() {
        StarMainFragment home = starHome("star_lin");
        RecyclerView list = home.getView().findViewById(R.id.recyclerView);
        waitFor(() -> row(list, findClass("OfflineVH")) != null);
        int shown = count(list);
        // Builds the event a publish job posts: a moment request with id 77 in uploading state,
        // sent on the app's event bus.
        com.syrator.time.event.PublishRequestHolder update = new com.syrator.time.event.PublishRequestHolder();
        update.request = new com.syrator.time.model.request.PublishRequestModel("moment");
        update.request.putParams("to", "moment");
        update.request.setId(77L);
        update.request.setSendStatus(com.syrator.time.job.pub.PublishStatus.uploading);
        com.syrator.planet.event.EventBusManager.getInstance().post(update);
        // the upload's row follows the star's header, below the fold of the host's small screen
        list.scrollToPosition(1);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        View upload = list.findViewHolderForAdapterPosition(1).itemView;
        // The same holder is posted again after its progress is set. A fraction of 0.5 must show
        // as 50 on the row's bar.
        update.request.setProgressValue(0.5f);
        com.syrator.planet.event.EventBusManager.getInstance().post(update);
        HostApplication.runUntil(() -> true);
        assertEquals(50, ((android.widget.ProgressBar) upload.findViewById(R.id.progress_bar)).getProgress());

        // Cancel asks for confirmation. The wait ends when the request itself is flagged
        // cancelled.
        upload.findViewById(R.id.control_btn).performClick();
        confirmDialog();
        waitFor(update.request::isCancel);

        // The row count returns to its value before the upload, and no RequestVH row remains. The
        // offline row is still present, so the cancel removed only the upload's own row.
        assertEquals(shown, count(list));
        assertEquals(null, row(list, findClass("RequestVH")));
        assertNotNull(row(list, findClass("OfflineVH")));
    }

    @Test
    public void aConversationReadInItsChatShowsAsReadOnTheStarHome() {
        StarMainFragment home = starHome("star_lin");
        RecyclerView list = home.getView().findViewById(R.id.recyclerView);
        waitFor(() -> row(list, findClass("MsgVH")) != null);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        // Skips items that are not conversations and conversations already read. If no unread
        // conversation exists, get throws IndexOutOfBoundsException.
        int unread = 0;
        while (!(adapter.getData().get(unread) instanceof com.syrator.time.net.http.response.ChatConversationResponse.Conversation)
                || ((com.syrator.time.net.http.response.ChatConversationResponse.Conversation) adapter.getData().get(unread)).is_read) unread++;
        // Adapter positions include headers. Example: data index 2 with one header gives position
        // 3.
        int position = unread + adapter.getHeaderLayoutCount();
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;

        row.performClick();
        // Builds the chat from the started intent, sets it up, then destroys it, as opening and
        // leaving the chat would.
        Robolectric.buildActivity(com.syrator.time.ui.activity.ChatActivity.class, next(home.getActivity(),
                com.syrator.time.ui.activity.ChatActivity.class)).setup().destroy();
        HostApplication.runUntil(() -> true);

        // The row's avatar background must come from the icon_border_small resource once the
        // conversation is read.
        assertEquals(R.drawable.icon_border_small, shadowOf(row.findViewById(R.id.fame_avatar).getBackground()).getCreatedFromResId());
    }

    private static Class<?> findClass(String holder) {
        try {
            // Holder classes are nested in StarMainFragment and are looked up by binary name,
            // Outer$Inner. A missing class becomes an AssertionError.
            return Class.forName(StarMainFragment.class.getName() + "$" + holder);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void centreShowsTheStarAndSignsOut() {
        StarCenter centre = centre();
        // The centre shows the signed-in user's short_desc.
        assertEquals(UserManager.getInstance().getUser().short_desc, ((TextView) centre.findViewById(R.id.desc)).getText().toString());

        centre.findViewById(R.id.log_out_cell).performClick();
        confirmDialog();
        // Signing out must start MainActivity, clear the session and finish the centre.
        Intent main = next(centre, MainActivity.class);

        assertNotNull(main);
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertTrue(centre.isFinishing());
    }

    @Test
    public void descriptionEditShowsOnTheAccountScreen() throws Exception {
        StarAccountManagerActivity account = click(centre(), R.id.account_manage_cell, StarAccountManagerActivity.class);
        StarDescEditActivity edit = click(account, R.id.desc_cell, StarDescEditActivity.class);
        // The field opens with star_lin's seeded description.
        assertEquals("Singer and songwriter.", ((EditText) edit.findViewById(R.id.introduce_text_view)).getText().toString());

        ((EditText) edit.findViewById(R.id.introduce_text_view)).setText("Sings at night");
        // The save action is the edit screen's right title bar button.
        titleBarRight(edit, R.id.title_bar);
        waitFor(edit::isFinishing);
        // The account screen is resumed by hand so it reloads as it would on coming back from the
        // edit.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(account);

        assertEquals("Sings at night", ((TextView) account.findViewById(R.id.description_text_view)).getText().toString());
    }

    @Test
    public void avatarPickedFromTheAlbumIsUploadedAndSaved() throws Exception {
        StarAccountManagerActivity account = click(centre(), R.id.account_manage_cell, StarAccountManagerActivity.class);
        // The old avatar is kept so the wait can detect the change.
        String before = UserManager.getInstance().getUser().avatar;
        account.findViewById(R.id.avatar_view).performClick();
        // Item 1 of the avatar dialog must lead to an ACTION_PICK intent.
        dialogItem(1);
        Intent pick = Screens.started(account);
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg())));
        waitFor(() -> !java.util.Objects.equals(before, UserManager.getInstance().getUser().avatar));

        // An uploaded file's address from the stub server contains /files/.
        assertTrue(UserManager.getInstance().getUser().avatar.contains("/files/"));
    }

    @Test
    public void anAvatarPickedWhileTheScreenWasRecreatedIsStillSaved() throws Exception {
        StarCenter centre = centre();
        centre.findViewById(R.id.account_manage_cell).performClick();
        org.robolectric.android.controller.ActivityController<StarAccountManagerActivity> account =
                Robolectric.buildActivity(StarAccountManagerActivity.class, next(centre, StarAccountManagerActivity.class)).setup();
        String before = UserManager.getInstance().getUser().avatar;
        account.get().findViewById(R.id.avatar_view).performClick();
        dialogItem(1);
        Intent pick = Screens.started(account.get());

        // The pick intent comes from the old instance, but the result goes to the recreated one.
        // The test passes only if the new instance can still finish the upload.
        account.recreate();
        shadowOf(account.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg())));
        waitFor(() -> !java.util.Objects.equals(before, UserManager.getInstance().getUser().avatar));

        assertTrue(UserManager.getInstance().getUser().avatar.contains("/files/"));
    }

    @Test
    public void passwordCellOpensThePasswordEdit() {
        StarAccountManagerActivity account = click(centre(), R.id.account_manage_cell, StarAccountManagerActivity.class);
        account.findViewById(R.id.password_cell).performClick();
        next(account, PasswordEditActivity.class);
    }

    @Test
    public void albumAddsAPhotoAndDeletesTheChosenOne() throws Exception {
        StarAccountManagerActivity account = click(centre(), R.id.account_manage_cell, StarAccountManagerActivity.class);
        StarAlbumActivity album = click(account, R.id.photo_cell, StarAlbumActivity.class);
        RecyclerView photos = album.findViewById(R.id.recyclerView);
        assertEquals(2, count(photos)); // the seeded photo and the add item

        // Position 1 is the add item; item 1 of its dialog picks from the album.
        itemClick(photos, 1);
        dialogItem(1);
        Intent pick = Screens.started(album);
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg())));
        waitFor(() -> count(photos) == 3);

        // After the right title bar button, tapping item 0 makes it the target of btn_delete.
        titleBarRight(album, R.id.titlebar);
        itemClick(photos, 0);
        album.findViewById(R.id.btn_delete).performClick();
        waitFor(() -> count(photos) == 2);

        // Only the uploaded photo remains, with /files/ and no seed in its address, so the seeded
        // photo is the one deleted.
        assertEquals(1, UserManager.getInstance().getUser().photos.size());
        assertTrue(UserManager.getInstance().getUser().photos.get(0).contains("/files/"));
        assertFalse(UserManager.getInstance().getUser().photos.get(0).contains("seed"));
    }

    @Test
    public void aPhotoTakenWhileTheAlbumWasRecreatedIsAdded() throws Exception {
        StarAccountManagerActivity account = click(centre(), R.id.account_manage_cell, StarAccountManagerActivity.class);
        account.findViewById(R.id.photo_cell).performClick();
        org.robolectric.android.controller.ActivityController<StarAlbumActivity> album =
                Robolectric.buildActivity(StarAlbumActivity.class, next(account, StarAlbumActivity.class)).setup();
        itemClick(album.get().findViewById(R.id.recyclerView), 1);
        // Item 0 starts a capture intent. The test writes the JPEG to its EXTRA_OUTPUT uri through
        // the content resolver, as a camera would.
        dialogItem(0);
        Intent capture = Screens.started(album.get());
        Uri output = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = new FileOutputStream(RuntimeEnvironment.getApplication().getContentResolver().openFileDescriptor(output, "w").getFileDescriptor())) {
            out.write(java.nio.file.Files.readAllBytes(jpeg().toPath()));
        }

        album.recreate();
        // The result carries no data, so after recreation the album must still know the output uri
        // on its own.
        shadowOf(album.get()).receiveResult(capture, Activity.RESULT_OK, null);

        RecyclerView photos = album.get().findViewById(R.id.recyclerView);
        waitFor(() -> count(photos) == 3);
    }

    @Test
    public void contentManagementShowsTheStarsMomentsThatOpenTheViewer() {
        ContentManageActivity content = click(centre(), R.id.content_manage_cell, ContentManageActivity.class);
        MomentsFragment[] moments = new MomentsFragment[1];
        waitFor(() -> {
            for (Fragment f : content.getSupportFragmentManager().getFragments()) {
                // The exact class check skips subclasses. A fragment counts only once its list has
                // rows.
                if (f.getClass() == MomentsFragment.class && f.getView() != null
                        && count(f.getView().findViewById(R.id.recyclerView)) > 0) moments[0] = (MomentsFragment) f;
            }
            return moments[0] != null;
        });
        RecyclerView list = moments[0].getView().findViewById(R.id.recyclerView);
        // ViewHolder matches every holder, so this taps the first row.
        row(list, RecyclerView.ViewHolder.class).itemView.performClick();

        Intent viewer = Screens.started(content);
        // Any subclass of BaseMediaViewerActivity is accepted as the viewer.
        assertTrue(BaseMediaViewerActivity.class.isAssignableFrom(classOf(viewer)));
    }

    static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The moment price setting of the cash star, opened from the centre. */
    private static PaySettingActivity cashPriceSetting() {
        // The path is centre, then moment setting, then its normal layout.
        MomentSettingActivity moment = click(centre(), R.id.moment_setting_cell, MomentSettingActivity.class);
        return click(moment, R.id.normal_layout, PaySettingActivity.class);
    }

    @Test
    public void momentPriceIsSavedInCentsForACashStar() {
        PaySettingActivity normal = cashPriceSetting();
        ((EditText) normal.findViewById(R.id.normal_cost)).setText("12.5");
        normal.findViewById(R.id.btn_commit).performClick();
        // Typed 12.5 must be stored on the user as the string 12.50.
        waitFor(() -> "12.50".equals(UserManager.getInstance().getUser().default_moment_price));

        assertTrue(normal.isFinishing());
    }

    @Test
    public void vipPricesAreSavedAfterTheConfirmation() {
        MomentSettingActivity moment = click(centre(), R.id.moment_setting_cell, MomentSettingActivity.class);
        PaySettingActivity vip = click(moment, R.id.vip_layout, PaySettingActivity.class);
        ((EditText) vip.findViewById(R.id.vip_month_tv)).setText("30");
        ((EditText) vip.findViewById(R.id.vip_year_tv)).setText("300");
        vip.findViewById(R.id.btn_commit).performClick();
        // VIP prices are saved only after the confirmation dialog.
        confirmDialog();
        waitFor(() -> "300.00".equals(UserManager.getInstance().getUser().yearly_price));

        assertEquals("30.00", UserManager.getInstance().getUser().monthly_price);
    }

    @Test
    public void questionPricesAreSavedFromTheInteractionSetting() {
        PaySettingActivity answer = click(centre(), R.id.interaction_setting_cell, PaySettingActivity.class);
        ((EditText) answer.findViewById(R.id.msg_price)).setText("1");
        ((EditText) answer.findViewById(R.id.question_price)).setText("2.05");
        answer.findViewById(R.id.btn_commit).performClick();
        // 2.05 is kept as typed, and 1 becomes 1.00.
        waitFor(() -> "2.05".equals(UserManager.getInstance().getUser().question_price));

        assertEquals("1.00", UserManager.getInstance().getUser().chat_price);
    }

    @Test
    public void statisticsShowTheStarsSections() {
        StarStatActivity stats = click(centre(), R.id.data_statistics_cell, StarStatActivity.class);
        RecyclerView list = stats.findViewById(R.id.container);
        // More than three rows means the statistics sections have loaded.
        waitFor(() -> count(list) > 3);
    }

    @Test
    public void offlineOrdersAreListed() {
        // The offline list is opened straight from the home activity rather than through its row.
        StarOfflineExchangeListActivity orders = open(new Intent(starHome("star_lin").getActivity(), StarOfflineExchangeListActivity.class));
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        waitFor(() -> count(list) > 0);

        // pulling to refresh shows the same orders again
        int shown = count(list);
        // After a refresh the count must stay the same, so a refresh replaces the orders rather
        // than adding them again.
        orders.mLayoutPtr.autoRefresh();
        waitFor(() -> !orders.mLayoutPtr.isRefreshing());
        assertEquals(shown, count(list));
    }

    @Test
    public void aQuestionOpensWithAReplyThatStartsTheAnswer() {
        StarMainFragment home = starHome("star_lin");
        RecyclerView rows = home.getView().findViewById(R.id.recyclerView);
        waitFor(() -> row(rows, findClass("OnlineVH")) != null);
        row(rows, findClass("OnlineVH")).itemView.performClick();
        StarOnlineQuestionActivity questions = open(next(home.getActivity(), StarOnlineQuestionActivity.class));
        RecyclerView list = questions.findViewById(R.id.recyclerView);
        waitFor(() -> row(list, findQuestionHolder()) != null);
        row(list, findQuestionHolder()).itemView.performClick();
        // Tapping a question opens a media viewer; its reply button leads on to publishing.
        BaseMediaViewerActivity viewer = open(Screens.started(questions));

        viewer.findViewById(R.id.tvReply).performClick();
        Intent publish = next(viewer, PublishActivity.class);
        // The publish intent must carry a non-empty questionId; a missing extra gives null and
        // fails here with NullPointerException.
        assertFalse(publish.getStringExtra("questionId").isEmpty());
    }

    private static Class<?> findQuestionHolder() {
        try {
            // The question holder is the VH class nested in StarOnlineQuestionActivity.
            return Class.forName(StarOnlineQuestionActivity.class.getName() + "$VH");
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    // ---- price limits

    static void type(EditText field, String keys) {
        // Appending one character at a time to the Editable sends each key through the field's
        // filters and watchers, which a single setText would not.
        for (char key : keys.toCharArray()) field.getText().append(String.valueOf(key));
    }

    @Test
    public void aCashPriceTakesAtMostTwoDecimalsAndNoLeadingPoint() {
        PaySettingActivity normal = cashPriceSetting();
        EditText price = normal.findViewById(R.id.normal_cost);
        // An empty price leaves commit disabled.
        price.setText("");
        assertFalse(normal.findViewById(R.id.btn_commit).isEnabled());

        // A leading point is refused, so typing .7 yields 7.
        type(price, ".7");
        assertEquals("7", price.getText().toString());
        // Typing .259 adds the point and two decimals; the 9 is refused as a third decimal,
        // leaving 7.25.
        type(price, ".259");
        assertEquals("7.25", price.getText().toString());
        assertTrue(normal.findViewById(R.id.btn_commit).isEnabled());
    }

    @Test
    public void aCashPriceLeftAsOnlyAPointIsSavedAsZero() {
        PaySettingActivity normal = cashPriceSetting();
        EditText price = normal.findViewById(R.id.normal_cost);
        price.setText("");
        type(price, "5.");
        // Deleting the 5 leaves only the point.
        price.getText().delete(0, 1);
        normal.findViewById(R.id.btn_commit).performClick();
        // A price that is only a point is saved as 0.00.
        waitFor(() -> "0.00".equals(UserManager.getInstance().getUser().default_moment_price));

        assertTrue(normal.isFinishing());
    }

    @Test
    public void aTimeStarsCostIsSentInWholeSeconds() {
        // star_chen is the seeded star whose moment cost is a plain number.
        StarMainFragment home = starHome("star_chen");
        home.getView().findViewById(R.id.avatar_view).performClick();
        StarCenter centre = open(next(home.getActivity(), StarCenter.class));
        MomentSettingActivity moment = click(centre, R.id.moment_setting_cell, MomentSettingActivity.class);
        PaySettingActivity normal = click(moment, R.id.normal_layout, PaySettingActivity.class);
        EditText cost = normal.findViewById(R.id.normal_cost);
        // The cost field takes digits only.
        assertEquals(android.text.InputType.TYPE_CLASS_NUMBER, cost.getInputType());

        cost.setText("15");
        normal.findViewById(R.id.btn_commit).performClick();
        // Typed 15 is stored as the user's default_moment_cost of 15.
        waitFor(() -> UserManager.getInstance().getUser().default_moment_cost == 15);
    }
}
