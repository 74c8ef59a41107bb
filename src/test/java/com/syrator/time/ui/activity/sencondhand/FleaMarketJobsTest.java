/*
 * Walks the flea-market screens under Robolectric against the test backend, with the same user
 * signed in before each test. Links go through Router to FleaMarketRouteActivity, which opens
 * either the market home or one product's market. Tests then follow buttons through loading
 * screens into order forms, payment sheets and red-packet screens, using the Screens helper to
 * open screens, read started intents and find rows. Server state is read back with a PeerClient
 * call to flea/market/list before and after each action, so tests assert the change they caused
 * rather than absolute counts.
 */
package com.syrator.time.ui.activity.sencondhand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syrator.planet.BackendTest;
import com.syrator.planet.HostApplication;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.PeerClient;
import com.syrator.time.R;
import com.syrator.time.Screens;
import com.syrator.time.route.Router;
import com.syrator.time.ui.fragment.market.FleaMarketFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The flea market: its home and one star's market, starting, joining and paying orders, and red
 * packets (open, detail, send).
 */
@RunWith(RobolectricTestRunner.class)
public class FleaMarketJobsTest extends BackendTest {

    /** Lets the clicks' pending work end (ButterKnife allows the next click only after it). */
    @After
    public void settle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Before
    public void signIn() {
        // Every test starts signed in as the same user, so order and red-packet actions are that
        // user's.
        HostApplication.signIn("alice", "alice123");
    }

    private static Intent route(String link) {
        // A plain Activity serves as the launch point for Router.openRoute, and the intent it was
        // asked to start is returned.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.openRoute(from, link);
        return Screens.started(from);
    }

    /** The screen the route dispatcher opens for the link. */
    private static Intent dispatched(String link) {
        Intent intent = route(link);
        assertEquals(FleaMarketRouteActivity.class.getName(), intent.getComponent().getClassName());
        // Only create() is run, which is already enough for the dispatcher to start its target.
        FleaMarketRouteActivity dispatcher = Robolectric.buildActivity(FleaMarketRouteActivity.class, intent).create().get();
        return Screens.started(dispatcher);
    }

    private static View list(Activity screen) {
        View list = Screens.fragment((android.support.v4.app.FragmentActivity) screen, FleaMarketFragment.class).getView().findViewById(R.id.recyclerView);
        // The list fills asynchronously, so callers get it only once it has at least one row.
        HostApplication.runUntil(() -> Screens.count(list) > 0);
        return list;
    }

    private static FleaMarketActivity home() {
        return Screens.open(FleaMarketActivity.class, dispatched("nihaotime://page/fleamarket"));
    }

    @Test
    public void routeDispatcherOpensHomeOrOneStar() {
        assertEquals(FleaMarketActivity.class.getName(), dispatched("nihaotime://page/fleamarket").getComponent().getClassName());
        Intent star = dispatched("nihaotime://page/fleamarket?productid=4");
        assertEquals(PersonalFleaMarketActivity.class.getName(), star.getComponent().getClassName());
    }

    @Test
    public void homeListsEveryStarsOrdersWithoutAProduct() {
        FleaMarketActivity home = home();
        View orders = list(home);
        JsonObject all = new PeerClient(server.baseUrl(), "alice", "alice123").call("GET", "flea/market/list");
        // The home shows as many rows as the unfiltered server list, and that list covers orders
        // of both product 1 and product 4.
        assertEquals(all.getAsJsonObject("data").getAsJsonArray("list").size(), Screens.count(orders));
        assertTrue(all.toString().contains("\"product_id\":\"1\"") && all.toString().contains("\"product_id\":\"4\""));
        // The star strip loads separately from the order list, so it gets its own wait.
        HostApplication.runUntil(() -> Screens.count(home.findViewById(R.id.star_layout)) > 0);
        assertTrue(Screens.count(home.findViewById(R.id.star_layout)) > 0);
    }

    @Test
    public void starStripOpensOneStarsMarket() {
        FleaMarketActivity home = home();
        HostApplication.runUntil(() -> Screens.count(home.findViewById(R.id.star_layout)) > 0);
        Screens.row(home.findViewById(R.id.star_layout), 0).performClick();
        Intent intent = Screens.started(home);
        assertEquals(PersonalFleaMarketActivity.class.getName(), intent.getComponent().getClassName());
        PersonalFleaMarketActivity star = Screens.open(PersonalFleaMarketActivity.class, intent);
        // The star's name arrives asynchronously, so the test waits until it is not empty.
        HostApplication.runUntil(() -> !((TextView) star.findViewById(R.id.name)).getText().toString().isEmpty());
        assertTrue(((TextView) star.findViewById(R.id.name)).getText().toString(), !((TextView) star.findViewById(R.id.name)).getText().toString().isEmpty());
    }

    @Test
    public void chooseStarStartsABuyForIt() {
        FleaMarketActivity home = home();
        HostApplication.runUntil(() -> Screens.count(home.findViewById(R.id.star_layout)) > 0);
        home.findViewById(R.id.flea_buy).performClick();
        Intent intent = Screens.started(home);
        assertEquals(ChooseStarActivity.class.getName(), intent.getComponent().getClassName());
        ChooseStarActivity choose = Screens.open(ChooseStarActivity.class, intent);
        Screens.row(choose.getWindow().getDecorView(), 0).performClick();
        Intent launch = Screens.started(choose);
        assertEquals(LaunchFleaTradeLoadingActivity.class.getName(), launch.getComponent().getClassName());
        // A type of 1 marks a buy, matching the "1" for buys and "2" for sells that openOrders
        // counts.
        assertEquals(1, launch.getIntExtra("type", 0));
        assertEquals(LaunchBuyActivity.class.getName(), Screens.through(LaunchFleaTradeLoadingActivity.class, launch, choose).getComponent().getClassName());
    }

    /** One star's market (product 4, as its strip item opens it). */
    private static PersonalFleaMarketActivity star() {
        return Screens.open(PersonalFleaMarketActivity.class, dispatched("nihaotime://page/fleamarket?productid=4"));
    }

    /** The form the star's buy or sell button leads to, after the loading screen. */
    private static LaunchSellActivity launchForm(int button) {
        PersonalFleaMarketActivity star = star();
        star.findViewById(button).performClick();
        Intent loading = Screens.started(star);
        assertEquals(LaunchFleaTradeLoadingActivity.class.getName(), loading.getComponent().getClassName());
        Intent form = Screens.through(LaunchFleaTradeLoadingActivity.class, loading, star);
        // LaunchBuyActivity must extend LaunchSellActivity for this assignment to compile, so one
        // return type covers both forms.
        Class<? extends LaunchSellActivity> type = button == R.id.flea_buy ? LaunchBuyActivity.class : LaunchSellActivity.class;
        assertEquals(type.getName(), form.getComponent().getClassName());
        return Screens.open(type, form);
    }

    private static int openOrders(String type) {
        String list = new PeerClient(server.baseUrl(), "alice", "alice123").call("GET", "flea/market/list", "product_id", "4").toString();
        // Counts occurrences of the type followed by ,"object" in the raw JSON. split with limit
        // -1 keeps trailing empty pieces, so n occurrences give n+1 pieces; two buy orders give 3
        // pieces and return 2. The count relies on the server writing type directly before object.
        return list.split("\"type\":" + type + ",\"object\"", -1).length - 1;
    }

    @Test
    public void launchBuyAndSellCreateOrders() {
        int buys = openOrders("1"), sells = openOrders("2");
        LaunchSellActivity buy = launchForm(R.id.flea_buy);
        ((EditText) buy.findViewById(R.id.etInputPrice)).setText("1.20");
        ((EditText) buy.findViewById(R.id.etInputCount)).setText("20");
        buy.findViewById(R.id.btnConfirm).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        // Window focus is delivered by hand before the cost line is read.
        sheet.onWindowFocusChanged(true);
        // 20 s at 1.20 and the buyer's 5 per mille
        assertEquals("24.12", ((TextView) sheet.findViewById(R.id.cost_tv)).getText().toString());
        // 20 × 1.20 = 24.00, plus 5 per mille of it (0.12), gives 24.12. Confirming the sheet
        // sends the order and finishes the form.
        sheet.findViewById(R.id.confirm_btn).performClick();
        HostApplication.runUntil(buy::isFinishing);
        assertEquals(buys + 1, openOrders("1"));

        LaunchSellActivity sell = launchForm(R.id.flea_sell);
        ((EditText) sell.findViewById(R.id.etInputPrice)).setText("1.30");
        ((EditText) sell.findViewById(R.id.etInputCount)).setText("10");
        sell.findViewById(R.id.btnConfirm).performClick();
        // The sell form is expected to finish without a payment sheet, and the server's sell count
        // grows by one.
        HostApplication.runUntil(sell::isFinishing);
        assertEquals(sells + 1, openOrders("2"));
    }

    @Test
    public void confirmTappedBeforeTypingSendsNoOrder() {
        int buys = openOrders("1");
        LaunchSellActivity buy = launchForm(R.id.flea_buy);
        // With price and count left empty, confirm must not finish the form, open a
        // PayDetailDialog or add an order.
        Screens.tap(buy.findViewById(R.id.btnConfirm));

        assertTrue(!buy.isFinishing());
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof com.syrator.time.ui.widget.PayDetailDialog));
        assertEquals(buys, openOrders("1"));
    }

    @Test
    public void joinAnOrderAndPay() {
        int open = openOrders("2");
        FleaMarketActivity home = home();
        // Taps the join button of the row whose userName matches that seller.
        Screens.rowWith(list(home), R.id.add, R.id.userName, "Dave Zhang").performClick();
        Intent loading = Screens.started(home);
        assertEquals(PreviewFleaOrderLoadingActivity.class.getName(), loading.getComponent().getClassName());
        Intent preview = Screens.through(PreviewFleaOrderLoadingActivity.class, loading, home);
        assertEquals(PreviewFleaOrderActivity.class.getName(), preview.getComponent().getClassName());
        PreviewFleaOrderActivity order = Screens.open(PreviewFleaOrderActivity.class, preview);
        order.findViewById(R.id.btnConfirm).performClick();
        // The confirm sheet is tapped only if one appeared, so the test passes whether or not
        // joining asks for a payment confirmation.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn) != null) {
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        }
        HostApplication.runUntil(order::isFinishing);
        // Joining takes that sell order off the open list, so the count drops by one.
        assertEquals(open - 1, openOrders("2"));
    }

    @Test
    public void openRedPacketThenItsDetail() {
        FleaMarketActivity home = home();
        // Taps the open button of the row whose userName matches that sender.
        Screens.rowWith(list(home), R.id.open, R.id.userName, "Bob Li").performClick();
        Intent info = Screens.started(home);
        assertEquals(GetBonusInfoActivity.class.getName(), info.getComponent().getClassName());
        Intent open = Screens.through(GetBonusInfoActivity.class, info, home);
        assertEquals(OpenBonusActivity.class.getName(), open.getComponent().getClassName());
        OpenBonusActivity bonus = Screens.open(OpenBonusActivity.class, open);
        bonus.findViewById(R.id.open_btn).performClick();
        // a paid red packet: its share is paid from the wallet on the payment sheet
        HostApplication.runUntil(() -> bonus.findViewById(R.id.pay_btn).isShown());
        bonus.findViewById(R.id.pay_btn).performClick();
        // Confirms the payment sheet, which leads straight to the red packet's detail screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        Intent detail = Screens.started(bonus);
        assertEquals(BonusDetailActivity.class.getName(), detail.getComponent().getClassName());

        BonusDetailActivity shown = Screens.open(BonusDetailActivity.class, detail);
        // the header, then the one who opened it: Alice
        HostApplication.runUntil(() -> Screens.count(shown.findViewById(R.id.recyclerView)) > 1);
        // Exactly two rows: no one but the signed-in user has opened this packet.
        assertEquals(2, Screens.count(shown.findViewById(R.id.recyclerView)));
    }

    @Test
    public void sendARedPacketFromTheHome() {
        FleaMarketActivity home = home();
        int before = Screens.count(list(home));
        ((NHTitleBar) home.findViewById(R.id.title)).getRightBtnLayout().performClick();
        // The title bar's right button opens the send-red-packet form.
        Intent intent = Screens.started(home);
        assertEquals(SendBounsActivity.class.getName(), intent.getComponent().getClassName());
        SendBounsActivity send = Screens.open(SendBounsActivity.class, intent);
        List<View> views = bonusForm(send);
        List<EditText> inputs = new ArrayList<>();
        for (View v : views) if (v instanceof EditText) inputs.add((EditText) v);
        // Inputs are taken in screen order: the first is the time and the second the number of
        // people.
        inputs.get(0).setText("30");
        inputs.get(1).setText("3");
        // The submit button is the last Button that collect found, because collect walks the
        // screen in order.
        View submit = views.get(views.size() - 1);
        assertTrue(submit.isEnabled());
        submit.performClick();
        HostApplication.runUntil(send::isFinishing);
        // The new red packet is expected as one more row in the home list, which is read again
        // until it appears.
        HostApplication.runUntil(() -> Screens.count(list(home)) == before + 1);
        assertEquals(before + 1, Screens.count(list(home)));
    }

    /** The form of a red packet: a product, time within what is held there, and people to share it. */
    private static List<View> bonusForm(SendBounsActivity send) {
        List<View> views = new ArrayList<>();
        // The views are collected again on each pass, because the product radio group fills only
        // after loading; the form is ready when the first collected view is a RadioGroup with
        // children.
        HostApplication.runUntil(() -> {
            views.clear();
            collect(send.getWindow().getDecorView(), views);
            return views.get(0) instanceof RadioGroup && ((RadioGroup) views.get(0)).getChildCount() > 0;
        });
        ((RadioButton) ((RadioGroup) views.get(0)).getChildAt(0)).performClick();
        return views;
    }

    @Test
    public void redPacketTakesTimeWithinTheHoldingForSomePeople() {
        List<View> form = bonusForm(Screens.open(SendBounsActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SendBounsActivity.class)));
        List<EditText> inputs = new ArrayList<>();
        for (View v : form) if (v instanceof EditText) inputs.add((EditText) v);
        View submit = form.get(form.size() - 1);
        inputs.get(0).setText("30");
        // Zero people disables submit and 3 people enables it, with 30 as the time.
        inputs.get(1).setText("0");
        assertTrue(!submit.isEnabled());
        inputs.get(1).setText("3");
        assertTrue(submit.isEnabled());
        inputs.get(0).setText("99999999");
        // A time far beyond the holding disables submit again, even with a valid number of people.
        assertTrue(!submit.isEnabled());
    }

    /** Radio groups, inputs and buttons of the screen, in order. */
    private static void collect(View view, List<View> out) {
        // RadioButton is a Button subclass, so it is excluded explicitly. A RadioGroup is added as
        // a single entry and its children are not walked.
        if (view instanceof RadioGroup || view instanceof EditText || view instanceof android.widget.Button && !(view instanceof RadioButton)) {
            out.add(view);
            if (view instanceof RadioGroup) return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
