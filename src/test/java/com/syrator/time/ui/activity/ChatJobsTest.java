package com.syrator.time.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syrator.planet.HostApplication;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.PeerClient;
import com.syrator.time.R;
import com.syrator.time.Screens;
import com.syrator.time.net.mqtt.MqttChannelTest;
import com.syrator.time.route.Router;
import com.syrator.time.ui.activity.publish.PublishActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/**
 * Conversations and one-to-one chat: history, messages and read receipts over MQTT, reporting the
 * chatter.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
    }

    /** Lets the clicks' pending work end (ButterKnife allows the next click only after it). */
    @After
    public void settle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /** Alice's conversations (route chatlist); a tap on the one with the peer opens the chat, its history shown. */
    private static ChatActivity openChat(String peerName) {
        HostApplication.signIn("alice", "alice123");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.openRoute(from, "nihaotime://page/chatlist");
        ConversationsActivity conversations = Screens.open(ConversationsActivity.class, Screens.started(from));
        View list = conversations.findViewById(R.id.recyclerView);
        HostApplication.runUntil(() -> Screens.count(list) >= 2);
        assertEquals(2, Screens.count(list));
        int row = 0;
        while (!((TextView) Screens.row(list, row).findViewById(R.id.fame_name)).getText().toString().equals(peerName)) row++;
        Screens.row(list, row).performClick();
        Intent intent = Screens.started(conversations);
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        ChatActivity chat = Screens.open(ChatActivity.class, intent);
        HostApplication.runUntil(() -> Screens.count(chat.findViewById(R.id.recyclerView)) > 0);
        MqttChannelTest.awaitChannel();
        return chat;
    }

    @Test
    public void chatShowsHistoryAndReceivesMessagesLive() {
        ChatActivity chat = openChat("Chen Yu");
        View list = chat.findViewById(R.id.recyclerView);
        int before = Screens.count(list);
        assertTrue(before >= 2);

        new PeerClient(server.baseUrl(), "star_chen", "star1234").call("POST", "/v2/time/chat/message", "to", "10001", "text", "Coffee at ten?");
        HostApplication.runUntil(() -> Screens.count(list) == before + 1);
        assertEquals(before + 1, Screens.count(list));
        Screens.row(list, 0);

        chat.findViewById(R.id.record_btn).performClick();
        Intent publish = Screens.started(chat);
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("20002", publish.getExtras().getString("toUid"));
    }

    @Test
    public void readReceiptMarksMyMessageSeen() {
        new PeerClient(server.baseUrl(), "alice", "alice123").call("POST", "/v2/time/chat/message", "to", "20001", "text", "See you soon");
        ChatActivity chat = openChat("Lin Xiao");
        View list = chat.findViewById(R.id.recyclerView);
        TextView status = Screens.row(list, 0).findViewById(R.id.status_des);
        assertEquals(chat.getString(R.string.msg_arrived), status.getText().toString());

        new PeerClient(server.baseUrl(), "star_lin", "star1234").call("POST", "chat/set/read", "to_uid", "10001");
        HostApplication.runUntil(() -> ((TextView) Screens.row(list, 0).findViewById(R.id.status_des)).getText().toString()
                .equals(chat.getString(R.string.msg_reviewed)));
        assertEquals(chat.getString(R.string.msg_reviewed), ((TextView) Screens.row(list, 0).findViewById(R.id.status_des)).getText().toString());
    }

    @Test
    public void moreMenuReportsTheChatter() throws Exception {
        ChatActivity chat = openChat("Chen Yu");
        ((NHTitleBar) chat.findViewById(R.id.title)).getRightBtnLayout().performClick();
        clickItem(0);
        clickItem(2);
        HostApplication.runUntil(() -> chat.getString(R.string.report_send_out).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(chat.getString(R.string.report_send_out), ShadowToast.getTextOfLatestToast());
    }

    /** The dialog's item click at the position, as a tap on its row runs it (the rows may be blank). */
    private static void clickItem(int position) throws Exception {
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview);
        Object adapter = items.getAdapter();
        java.lang.reflect.Field callback = adapter.getClass().getDeclaredField("callback");
        callback.setAccessible(true);
        Object cb = callback.get(adapter);
        java.lang.reflect.Method click = cb.getClass().getMethod("onItemClick2", android.widget.AdapterView.class, View.class, int.class, long.class, Object.class);
        click.setAccessible(true);
        click.invoke(cb, items, null, position, (long) position, null);
    }
}
