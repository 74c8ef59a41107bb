/*
 * Exercises the one-to-one chat screens against a running backend: opening a conversation from the
 * list, live delivery of a peer's message, sending a picture through the publish flow, read
 * receipts, deleting a message and reporting the peer. openChat is the shared entry: it signs in,
 * routes to the conversation list and taps the peer's row. It then waits for the history and the
 * MQTT channel, so each test starts with a subscribed chat. Peers act through PeerClient calls to
 * the HTTP API, and the tests poll with HostApplication.runUntil until the screen or the server
 * shows the change. history reads the server's copy of a message so a test can compare the screen
 * with what was stored.
 */
package com.syrator.time.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syrator.planet.BackendTest;
import com.syrator.planet.HostApplication;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.PeerClient;
import com.syrator.time.R;
import com.syrator.time.Screens;
import com.syrator.time.net.mqtt.MqttChannelTest;
import com.syrator.time.route.Router;
import com.syrator.time.ui.activity.publish.OpenAlbumActivity;
import com.syrator.time.ui.activity.publish.PublishActivity;
import com.syrator.time.ui.activity.publish.PublishPictureActivity;
import com.syrator.time.ui.fragment.publish.GiveRewardFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Conversations and one-to-one chat: history, messages and read receipts over MQTT, reporting the
 * chatter.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends BackendTest {

    /** Lets the clicks' pending work end (ButterKnife allows the next click only after it). */
    @After
    public void settle() {
        // Idling the main looper drains the work the last test left queued there.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Alice's conversations (route chatlist); a tap on the one with the peer opens the chat, its history shown. */
    private static ChatActivity openChat(String peerName) {
        HostApplication.signIn("alice", "alice123");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.openRoute(from, "nihaotime://page/chatlist");
        ConversationsActivity conversations = Screens.open(ConversationsActivity.class, Screens.started(from));
        View list = conversations.findViewById(R.id.recyclerView);
        // Waits for the loaded rows, then pins their count to exactly two.
        HostApplication.runUntil(() -> Screens.count(list) >= 2);
        assertEquals(2, Screens.count(list));
        // The scan walks rows until the name text matches, so the peer's name must be on one of
        // the rows.
        int row = 0;
        while (!((TextView) Screens.row(list, row).findViewById(R.id.fame_name)).getText().toString().equals(peerName)) row++;
        Screens.row(list, row).performClick();
        Intent intent = Screens.started(conversations);
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        ChatActivity chat = Screens.open(ChatActivity.class, intent);
        // Waits for at least one history row, then for the channel, so messages sent afterwards
        // are delivered live.
        HostApplication.runUntil(() -> Screens.count(chat.findViewById(R.id.recyclerView)) > 0);
        MqttChannelTest.awaitChannel();
        return chat;
    }

    @Test
    public void chatShowsHistoryAndReceivesMessagesLive() {
        ChatActivity chat = openChat("Chen Yu");
        View list = chat.findViewById(R.id.recyclerView);
        // The count after the history loads is the baseline; the peer's message must add exactly
        // one row.
        int before = Screens.count(list);
        assertTrue(before >= 2);

        // The peer posts to uid 10001, the signed-in user, so the message arrives through that
        // user's MQTT topic.
        new PeerClient(server.baseUrl(), "star_chen", "star1234").call("POST", "/v2/time/chat/message", "to", "10001", "text", "Coffee at ten?");
        HostApplication.runUntil(() -> Screens.count(list) == before + 1);
        assertEquals(before + 1, Screens.count(list));
        Screens.row(list, 0);

    }

    /** A picture sent from the chat (album pick, editor, send without reward) shows in the chat as sent. */
    @Test
    public void chatSendsAPictureToTheChatter() throws Exception {
        ChatActivity chat = openChat("Chen Yu");
        View list = chat.findViewById(R.id.recyclerView);
        int before = Screens.count(list);
        // The record button opens the publish chooser addressed to the peer, whose uid 20002
        // travels in the toUid extra.
        chat.findViewById(R.id.record_btn).performClick();
        Intent chooser = Screens.started(chat);
        assertEquals(PublishActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals("20002", chooser.getExtras().getString("toUid"));
        PublishActivity publish = Screens.open(PublishActivity.class, chooser);
        publish.findViewById(R.id.btnSelectImage).performClick();
        OpenAlbumActivity album = Screens.open(OpenAlbumActivity.class, Screens.started(publish));
        Intent pick = Screens.started(album);
        // A 64×48 JPEG written to the cache dir is returned as the album's result, so the editor
        // gets a readable file URI.
        java.io.File picture = java.io.File.createTempFile("pick", ".jpg", chat.getCacheDir());
        try (java.io.OutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        org.robolectric.Shadows.shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        PublishPictureActivity editor = Screens.open(PublishPictureActivity.class, Screens.started(album));
        // Next is tapped only once the editor has bound its publish service, read from a private
        // field.
        HostApplication.runUntil(() -> publishServiceBound(editor));
        editor.findViewById(R.id.btnNext).performClick();
        // Next shows the reward fragment, whose view is created later; that is why there is a
        // second wait.
        HostApplication.runUntil(() -> Screens.fragment(editor, GiveRewardFragment.class) != null);
        GiveRewardFragment reward = Screens.fragment(editor, GiveRewardFragment.class);
        HostApplication.runUntil(() -> reward.getView() != null);
        reward.getView().findViewById(R.id.btnSendDirectly).performClick();
        HostApplication.runUntil(editor::isFinishing);

        // the row shows at once and stays while the picture is uploaded and the message posted
        HostApplication.runUntil(() -> history("20002").contains("\"uid\":\"10001\"") && Screens.count(list) > before);
        // The server's newest message must come from uid 10001 and carry an http cover URL, which
        // shows the picture was uploaded before the message was posted.
        String sent = history("20002");
        assertTrue(sent, sent.contains("\"uid\":\"10001\"") && sent.matches(".*\"cover\":\"http[^\"]+\".*"));
        // The regex keeps only the leading msgid value, so {"msgid":"77","uid":...} becomes 77;
        // this relies on msgid being the first key.
        String id = sent.replaceAll("^\\{\"msgid\":\"([^\"]+)\".*", "$1");
        // The adapter's first item takes the server's msgid once the post returns; together with a
        // count of before + 1, this shows the sent row was updated rather than joined by a second
        // row.
        HostApplication.runUntil(() -> id.equals(((com.syrator.time.model.MessageModel) ((com.syrator.time.ui.adapter.ChatAdapter) Screens.list(list).getAdapter()).getData().get(0)).msgid));
        assertEquals(id, ((com.syrator.time.model.MessageModel) ((com.syrator.time.ui.adapter.ChatAdapter) Screens.list(list).getAdapter()).getData().get(0)).msgid);
        assertEquals(before + 1, Screens.count(list));
    }

    /**
     * Reflection reads BasePublishActivity's private publishService field; a missing field fails
     * the test as an AssertionError rather than returning false.
     */
    private static boolean publishServiceBound(PublishPictureActivity editor) {
        try {
            java.lang.reflect.Field service = com.syrator.time.ui.activity.publish.BasePublishActivity.class.getDeclaredField("publishService");
            service.setAccessible(true);
            return service.get(editor) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The newest message of Alice's chat with the user, as the server holds it. */
    private static String history(String uid) {
        // Called as the signed-in user's account; element 0 of data.list is serialized back to
        // JSON text for the substring and regex checks.
        return new PeerClient(server.baseUrl(), "alice", "alice123").call("GET", "chat/history/message", "to_uid", uid)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).toString();
    }

    @Test
    public void readReceiptMarksMyMessageSeen() {
        // The user's message to uid 20001 is sent before the chat opens, so it is row 0, with the
        // arrived status.
        new PeerClient(server.baseUrl(), "alice", "alice123").call("POST", "/v2/time/chat/message", "to", "20001", "text", "See you soon");
        ChatActivity chat = openChat("Lin Xiao");
        View list = chat.findViewById(R.id.recyclerView);
        TextView status = Screens.row(list, 0).findViewById(R.id.status_des);
        assertEquals(chat.getString(R.string.msg_arrived), status.getText().toString());

        // The peer marks its conversation with uid 10001 as read; the receipt reaches the open
        // chat and turns the row's status to reviewed.
        new PeerClient(server.baseUrl(), "star_lin", "star1234").call("POST", "chat/set/read", "to_uid", "10001");
        HostApplication.runUntil(() -> ((TextView) Screens.row(list, 0).findViewById(R.id.status_des)).getText().toString()
                .equals(chat.getString(R.string.msg_reviewed)));
        assertEquals(chat.getString(R.string.msg_reviewed), ((TextView) Screens.row(list, 0).findViewById(R.id.status_des)).getText().toString());
    }

    /** A long press on a picture and Confirm delete the message: its row goes, and no second confirmation opens. */
    @Test
    public void aLongPressedPictureIsDeleted() {
        ChatActivity chat = openChat("Chen Yu");
        View list = chat.findViewById(R.id.recyclerView);
        int before = Screens.count(list);
        View picture = null;
        // Takes the first row that holds a question layout or a cover view, so the history must
        // contain such a row.
        for (int row = 0; picture == null; row++) {
            View shown = Screens.row(list, row);
            picture = shown.findViewById(R.id.question_layout) != null ? shown.findViewById(R.id.question_layout) : shown.findViewById(R.id.cover);
        }
        // The long press opens a confirmation, taken as the latest dialog; its positive button
        // confirms the delete.
        picture.performLongClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) confirm).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        HostApplication.runUntil(() -> Screens.count(list) == before - 1);
        assertEquals(before - 1, Screens.count(list));
        // Counting every AlertDialog shown during the test catches a second confirmation opened by
        // the same long press.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof android.support.v7.app.AlertDialog).count());
    }

    @Test
    public void moreMenuReportsTheChatter() {
        ChatActivity chat = openChat("Chen Yu");
        ((NHTitleBar) chat.findViewById(R.id.title)).getRightBtnLayout().performClick();
        // The title bar's right button opens a list dialog; item 0 leads to a second list, whose
        // item 2 ends in the report_send_out toast.
        clickItem(0);
        clickItem(2);
        HostApplication.runUntil(() -> chat.getString(R.string.report_send_out).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(chat.getString(R.string.report_send_out), ShadowToast.getTextOfLatestToast());
    }

    /** A tap on the shown dialog's row at the position (the rows may be blank). */
    private static void clickItem(int position) {
        // Taps through the ListView itself with a null view, so the listener fires even when no
        // row view is laid out.
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview);
        items.performItemClick(null, position, position);
    }
}
