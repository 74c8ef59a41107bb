/*
 * Drives Router with links in the app's scheme and with a web address, then reads the intent it
 * starts to check the target activity and its extras. open starts each route from a bare activity.
 * It then polls both that activity's shadow and the application's shadow until a started intent
 * appears, since the next screen may be started from either context. One test builds the target
 * screen from the intent to see an extra land in a private field. Another checks the login detour
 * for a signed-out user, whose intent carries the original link.
 */
package com.syrator.time.route;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.syrator.planet.BackendTest;
import com.syrator.planet.HostApplication;
import com.syrator.planet.ui.activity.LoginActivity;
import com.syrator.planet.ui.activity.WebViewActivity;
import com.syrator.time.ui.activity.ProductDetailActivity;
import com.syrator.time.ui.activity.auction.AuctionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * App links: the screen each route opens, the extras it gets, and the login and web cases.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterTest extends BackendTest {
    /**
     * Opens the link from a running screen and returns the intent of the screen it starts.
     */
    private static Intent open(String link) {
        // A live activity is needed as the context Router starts from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        Router.openRoute(from, link);
        final Intent[] started = new Intent[1];
        // Polls until either shadow reports a start; the array holds the result for the lambda,
        // and a later null poll never clears an earlier hit.
        HostApplication.runUntil(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next != null) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    @Test
    public void routeLinkOpensItsScreenWithExtrasInjected() throws Exception {
        Intent intent = open("nihaotime://page/productdetail?id=1");

        assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Creating the screen from the routed intent runs its extra injection; the private field,
        // read by reflection, must then hold the link's id "1".
        ProductDetailActivity screen = Robolectric.buildActivity(ProductDetailActivity.class, intent).create().get();
        java.lang.reflect.Field productId = ProductDetailActivity.class.getDeclaredField("productId");
        productId.setAccessible(true);
        assertEquals("1", productId.get(screen));
    }

    @Test
    public void numberParametersArriveAsNumbers() {
        Intent intent = open("nihaotime://page/offlineauctionlist?type=2");

        assertEquals(AuctionActivity.class.getName(), intent.getComponent().getClassName());
        // The default 0 makes a missing or string-typed extra fail, so type=2 must arrive as the
        // int 2.
        assertEquals(2, intent.getIntExtra("type", 0));
    }

    @Test
    public void needLoginLinkGoesThroughLoginWhenSignedOut() {
        // No user is signed in during this test, so the needlogin=1 flag sends the link to the
        // login screen.
        Intent intent = open("nihaotime://page/dealrecord?page=1&needlogin=1");

        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Uri.parse("nihaotime://page/dealrecord?page=1&needlogin=1"), intent.getParcelableExtra("uri"));
    }

    @Test
    public void webLinksOpenInTheWebViewWithTheirTitle() {
        Router.openRouteWithTitle(RuntimeEnvironment.getApplication(), "http://127.0.0.1/pages/about.html", "About");
        // Read at once without polling, because the web route starts WebViewActivity from the
        // application context before openRouteWithTitle returns.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("About", intent.getStringExtra("title"));
    }

    @Test
    public void routeUrisAreBuiltFromTheAppSchemeAndHost() {
        assertEquals("nihaotime://page/dealrecord?page=1", Router.buildRouteUri("dealrecord?page=1").toString());
        // The built link's host, page, becomes the leading path segment, giving
        // /page/dealrecord?page=1.
        assertEquals("/page/dealrecord?page=1", Router.routeOf(Router.buildRouteUri("dealrecord?page=1")).toString());
    }
}
