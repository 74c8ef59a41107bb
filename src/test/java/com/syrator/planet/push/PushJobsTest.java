/*
 * Drives the app's push handling end to end under Robolectric against the stub backend. Setting up
 * MainActivity binds push, and the device then appears in the backend's device list. A
 * pass-through message broadcast to the app's receiver becomes a notification. deliver() sends the
 * broadcast and waits for the notification, and tap() follows the notification's content intent
 * through MainActivity to the screen it starts next, so each message test chains deliver then tap.
 * Every message carries the id m1, because the notification is looked up under that tag. Messages
 * that arrive while signed out, or as broken JSON, must post nothing.
 */
package com.syrator.planet.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.baidu.android.pushservice.PushConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrator.planet.BackendTest;
import com.syrator.planet.HostApplication;
import com.syrator.planet.ui.activity.MainActivity;
import com.syrator.time.ui.activity.ProductDetailActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

/**
 * Push: the bind at the main screen's start registers the device, and a pass-through message
 * becomes a notification whose tap opens the message's link, in front and in background.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest extends BackendTest {
    /**
     * An app-scheme link; the message tests expect its tap to end on ProductDetailActivity with
     * the extra id set to 1.
     */
    private static final String LINK = "nihaotime://page/productdetail?id=1";
    /** The backend's registered push devices. */
    private static JsonArray devices() throws Exception {
        // The backend's state field is private, so it is read by reflection; the field name state
        // and a list method taking a collection name must stay in step with BackendServer.
        java.lang.reflect.Field field = BackendServer.class.getDeclaredField("state");
        field.setAccessible(true);
        Object state = field.get(server);
        java.lang.reflect.Method list = state.getClass().getDeclaredMethod("list", String.class);
        list.setAccessible(true);
        return (JsonArray) list.invoke(state, "devices");
    }

    /** Hands the app's receiver a pass-through message, as the push service does. */
    private static Notification deliver(String message) {
        Application app = RuntimeEnvironment.getApplication();
        // The intent is limited to the app's own package, so only its receivers get the extras the
        // push service would set.
        app.sendBroadcast(new Intent(PushConstants.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING, message));
        // Blocks until any notification is posted, so a message that posts nothing would keep this
        // waiting; that is why the malformed-input test does not use this helper.
        HostApplication.runUntil(() -> false == shadowOf(notifications()).getAllNotifications().isEmpty());
        // Looks the notification up by tag m1 and id 0, which matches only when the message's id
        // is m1.
        return shadowOf(notifications()).getNotification("m1", 0);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Starts the screen that the tapped notification's intent resolves to, and returns what it opens. */
    private static Intent tap(Notification notification) {
        // The PendingIntent's saved intent is the one a real tap would send.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Taps made in front and in background must both go through MainActivity, not straight to
        // the link's screen.
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        final Intent[] next = new Intent[1];
        // MainActivity may start the link's screen after setup, so the next started activity is
        // polled and kept in a one-element array that the lambda can write.
        HostApplication.runUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void mainScreenBindsPushAndRegistersTheDevice() throws Exception {
        // Signs in first so the registration carries the user's id, then setting up the main
        // screen binds push.
        HostApplication.signIn("alice", "alice123");
        Robolectric.buildActivity(MainActivity.class).setup();
        HostApplication.runUntil(() -> {
            try {
                // devices() throws checked reflection exceptions, which the wait condition
                // rethrows unchecked.
                return devices().size() > 0;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });

        JsonObject device = devices().get(0).getAsJsonObject();
        assertEquals("10001", device.get("uid").getAsString());
        assertEquals("baidu", device.get("push_channel").getAsString());
        // The token must be word characters, a comma, then digits, as in abc123,42.
        assertTrue(device.get("apns_token").getAsString().matches("\\w+,\\d+"));
    }

    @Test
    public void messageInFrontOpensItsLinkThroughTheAppScheme() {
        HostApplication.signIn("alice", "alice123");
        Notification notification = deliver("{\"id\":\"m1\",\"content\":\"Your order shipped\",\"uri\":\"" + LINK + "\"}");

        assertEquals("Your order shipped", shadowOf(notification).getContentText().toString());
        Intent opened = tap(notification);
        assertEquals(ProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("id"));
    }

    @Test
    public void messageInBackgroundOpensItsLinkOverTheMainScreen() {
        HostApplication.signIn("alice", "alice123");
        // A process entry for this app with cached importance makes the app look backgrounded when
        // the message arrives.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));

        // The same tap path runs here; only the process state differs from the front test.
        Intent opened = tap(deliver("{\"id\":\"m1\",\"content\":\"New bid\",\"uri\":\"" + LINK + "\"}"));

        assertEquals(ProductDetailActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void tappedPushNotificationOpensTheMainScreen() {
        HostApplication.signIn("alice", "alice123");
        Application app = RuntimeEnvironment.getApplication();
        // A notification click from the push service, which the app answers by starting
        // MainActivity.
        app.sendBroadcast(new Intent(PushConstants.ACTION_NOTIFICATION_CLICK).setPackage(app.getPackageName())
                .putExtra(PushConstants.EXTRA_NOTIFICATION_TITLE, "Time"));
        // Runs the receiver posted on the main looper before the started activity is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void malformedOrSignedOutMessagesShowNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // The first message arrives before any sign-in, and the second arrives after sign-in but
        // is cut off mid-JSON; neither may post a notification.
        app.sendBroadcast(new Intent(PushConstants.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING, "{\"id\":\"m1\",\"content\":\"x\",\"uri\":\"" + LINK + "\"}"));
        HostApplication.signIn("alice", "alice123");
        app.sendBroadcast(new Intent(PushConstants.ACTION_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING, "{\"id\":"));
        // deliver() cannot be used here because it waits for a notification, so idling the looper
        // lets both receivers finish before the check.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }
}
