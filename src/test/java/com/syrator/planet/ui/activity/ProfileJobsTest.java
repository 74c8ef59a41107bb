/*
 * Exercises the profile hub and the screens it leads to (account details, avatar upload, name,
 * introduction, password, addresses, time holdings and invitations) against the test backend.
 * Tests that change the account sign up a fresh user, while tests that read holdings or
 * invitations sign in to a seeded account. fromHub builds the hub and follows one of its cells.
 * From there, Screens.next and AccountJobsTest's click, type and signUp carry each flow from
 * screen to screen. save taps a title bar's right-hand button, which these editors use to confirm,
 * and the After hook drains the main looper between tests.
 */
package com.syrator.planet.ui.activity;

import static com.syrator.planet.ui.activity.AccountJobsTest.click;
import static com.syrator.time.Screens.next;
import static com.syrator.planet.ui.activity.AccountJobsTest.signUp;
import static com.syrator.planet.ui.activity.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syrator.planet.BackendTest;
import com.syrator.planet.HostApplication;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.ui.activity.profile.AccountInfomationActivity;
import com.syrator.planet.ui.activity.profile.IntroduceEditActivity;
import com.syrator.planet.ui.activity.profile.PasswordEditActivity;
import com.syrator.planet.ui.activity.profile.UserNameEditActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;
import com.syrator.time.Screens;
import com.syrator.time.ui.activity.AddAddressActivity;
import com.syrator.time.ui.activity.AddressListActivity;
import com.syrator.time.ui.activity.InviteHistoryActivity;
import com.syrator.time.ui.activity.JoinInviteActivity;
import com.syrator.time.ui.activity.MyActivity;
import com.syrator.time.ui.activity.MyInvitationActivity;
import com.syrator.time.ui.activity.MyTimeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends BackendTest {
    /** Lets what the last tap posted run (ButterKnife takes taps again only then). */
    @org.junit.After
    public void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The profile hub as the main screen's title bar opens it, with the cell tapped. */
    static <T extends Activity> T fromHub(int cell, Class<T> type) {
        // A new hub is built on each call. After clicking the cell, this returns whatever
        // Screens.next yields for the expected type, and the hub itself is not handed back.
        MyActivity hub = Robolectric.buildActivity(MyActivity.class).setup().get();
        hub.findViewById(cell).performClick();
        return next(hub, type);
    }

    static int items(Activity activity, int listId) {
        return Screens.count(activity.findViewById(listId));
    }

    static void save(Activity activity, int titleBarId) {
        ((NHTitleBar) activity.findViewById(titleBarId)).getRightBtnLayout().performClick();
    }

    @Test
    public void hubShowsTheValueOfTheUsersTime() {
        HostApplication.signIn("alice", "alice123");
        MyActivity hub = Robolectric.buildActivity(MyActivity.class).setup().get();
        // The wait ends once the amount text is anything other than "0.00", so an account whose
        // holdings priced to zero would keep the condition false.
        HostApplication.runUntil(() -> !"0.00".equals(text(hub, R.id.time_assert_amount)));

        // alice holds 3480 s of product 1 and 1200 s of product 2 at their market prices
        assertTrue(Double.parseDouble(text(hub, R.id.time_assert_amount)) > 0);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void avatarPickerAlbumItemUploadsThePicture() throws Exception {
        signUp("avatar_user", "secret12");
        AccountInfomationActivity info = fromHub(R.id.account_information_cell, AccountInfomationActivity.class);
        // The camera permission is granted before the picker opens, in both avatar tests.
        shadowOf(info.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        click(info, R.id.add_avatar_button);
        // performItemClick with a null view and position 1 runs the dialog list's item listener as
        // if that row had been tapped, without needing a laid-out row. The list is found by
        // walking the dialog's decor view.
        list(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1); // album

        // This is the request the activity made, so receiveResult below answers that exact intent
        // and its request code.
        android.content.Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(android.content.Intent.ACTION_PICK, album.getAction());
        // the gallery hands back the picture the user picked
        File picture = new File(info.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40 by 40 JPEG at quality 90 is written, so the activity gets decodable image
            // data to upload.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with a file Uri as data stands in for the gallery's reply.
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(picture)));
        HostApplication.runUntil(() -> !UserManager.getInstance().getUser().avatar.isEmpty());

        // The avatar must end up as a remote address starting with http (https also matches) and
        // not a local path.
        assertTrue(UserManager.getInstance().getUser().avatar.startsWith("http"));
    }

    @Test
    public void avatarPickerCameraItemUploadsThePhoto() throws Exception {
        signUp("camera_user", "secret12");
        AccountInfomationActivity info = fromHub(R.id.account_information_cell, AccountInfomationActivity.class);
        shadowOf(info.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        click(info, R.id.add_avatar_button);
        list(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 0, 0); // camera

        android.content.Intent capture = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera writes the photo into the content address it was handed
        android.net.Uri output = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        android.os.ParcelFileDescriptor file = info.getContentResolver().openFileDescriptor(output, "w");
        try (FileOutputStream out = new FileOutputStream(file.getFileDescriptor())) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera's reply carries no data intent, so the activity has to read the photo from
        // its own output Uri.
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, null);
        HostApplication.runUntil(() -> !UserManager.getInstance().getUser().avatar.isEmpty());

        assertTrue(UserManager.getInstance().getUser().avatar.startsWith("http"));
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * ListView found, or null if there is none. Non-group views other than ListView end that
     * branch at once.
     */
    static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void nameAndIntroductionEditsAreSaved() {
        signUp("name_user", "secret12");
        AccountInfomationActivity info = fromHub(R.id.account_information_cell, AccountInfomationActivity.class);
        click(info, R.id.name_cell);
        UserNameEditActivity name = next(info, UserNameEditActivity.class);
        type(name, R.id.name_edit_text, "Nora Name");
        save(name, R.id.title_bar);
        // The editor finishing is the signal this test waits for after save.
        HostApplication.runUntil(name::isFinishing);
        // The introduction editor is started from the same info activity, whose text views are
        // read at the end and must show both saved values.
        click(info, R.id.introduce_cell);
        IntroduceEditActivity intro = next(info, IntroduceEditActivity.class);
        type(intro, R.id.introduce_text_view, "I collect time");
        save(intro, R.id.title_bar);
        HostApplication.runUntil(intro::isFinishing);

        assertEquals("Nora Name", text(info, R.id.user_name_text_view));
        assertEquals("I collect time", text(info, R.id.description_text_view));
    }

    @Test
    public void passwordChangeLetsTheNewPasswordSignIn() {
        signUp("pw_user", "secret12");
        AccountInfomationActivity info = fromHub(R.id.account_information_cell, AccountInfomationActivity.class);
        click(info, R.id.password_cell);
        PasswordEditActivity edit = next(info, PasswordEditActivity.class);
        type(edit, R.id.original_password_view, "secret12");
        type(edit, R.id.new_password_view, "secret34");
        type(edit, R.id.confirm_password_view, "secret34");
        save(edit, R.id.title_bar);
        HostApplication.runUntil(edit::isFinishing);

        assertTrue(edit.isFinishing());
        // The test ends on this sign-in with the new password, and no assert follows it.
        HostApplication.signIn("pw_user", "secret34");
    }

    @Test
    public void addressAddedAppearsInTheList() {
        signUp("addr_user", "secret12");
        AccountInfomationActivity info = fromHub(R.id.account_information_cell, AccountInfomationActivity.class);
        click(info, R.id.address_cell);
        AddressListActivity list = next(info, AddressListActivity.class);
        // The add screen is opened from the list screen's add button.
        click(list, R.id.add);
        AddAddressActivity add = next(list, AddAddressActivity.class);
        type(add, R.id.name_edit, "Nora");
        type(add, R.id.phone_edit, "13900000009");
        type(add, R.id.address_edit, "1 Clock Street");
        click(add, R.id.confirm_btn);
        HostApplication.runUntil(add::isFinishing);
        // The list is reopened from the info screen rather than reused, and exactly one row is
        // expected because the account is new and one address was added.
        click(info, R.id.address_cell);
        AddressListActivity again = next(info, AddressListActivity.class);
        HostApplication.runUntil(() -> items(again, R.id.recyclerView) > 0);

        assertEquals(1, items(again, R.id.recyclerView));
    }

    @Test
    public void myTimeListsHoldings() {
        HostApplication.signIn("alice", "alice123");
        MyTimeActivity time = fromHub(R.id.my_time_cell, MyTimeActivity.class);
        HostApplication.runUntil(() -> items(time, R.id.recyclerView) > 0);

        // The seeded account is expected to hold at least two products, so the wait for a first
        // row is followed by a check for two or more.
        assertTrue(items(time, R.id.recyclerView) >= 2);
    }

    @Test
    public void joiningAnInviteCodeShowsSuccessAndTheInviterSeesIt() {
        signUp("invitee", "secret12");
        MyInvitationActivity invitation = fromHub(R.id.my_invite_cell, MyInvitationActivity.class);
        click(invitation, R.id.btn_add);
        JoinInviteActivity join = next(invitation, JoinInviteActivity.class);
        type(join, R.id.code_edit, "T10001");
        // The confirm button is waited on after typing, so it is expected to become enabled once a
        // code is entered.
        HostApplication.runUntil(() -> join.findViewById(R.id.confirm_btn).isEnabled());
        click(join, R.id.confirm_btn);
        HostApplication.runUntil(() -> join.findViewById(R.id.success_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, join.findViewById(R.id.success_layout).getVisibility());

        // The test switches to the seeded account, which is the inviter here. The history button
        // must already be visible when its invitation screen opens, because no wait comes before
        // that assert.
        HostApplication.signIn("alice", "alice123");
        MyInvitationActivity mine = fromHub(R.id.my_invite_cell, MyInvitationActivity.class);
        View history = ((NHTitleBar) mine.findViewById(R.id.title)).getRightBtnLayout();
        assertEquals(View.VISIBLE, history.getVisibility());
        history.performClick();
        InviteHistoryActivity list = next(mine, InviteHistoryActivity.class);
        // The invite history list must show at least one row once it loads.
        HostApplication.runUntil(() -> items(list, R.id.recyclerView) > 0);
        assertTrue(items(list, R.id.recyclerView) > 0);
    }
}
