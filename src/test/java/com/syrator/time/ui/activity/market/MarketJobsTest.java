/*
 * Robolectric tests of the time market, signed in as alice against a test backend. They cover the
 * records screen's four tabs and the order sub-tabs, a row's detail pages, buying and selling, and
 * live price updates. openRecords routes to the records screen and waits for its recommend list.
 * tradeScreen and trade then open a row's buy or sell screen through openPanel. Values are entered
 * with type and confirmed, and the tests check the backend afterwards through PeerClient calls as
 * alice. The last test builds chart data directly and checks how getSplitData splits it around a
 * closing price.
 */
package com.syrator.time.ui.activity.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syrator.planet.BackendTest;
import com.syrator.planet.HostApplication;
import com.syrator.time.PeerClient;
import com.syrator.time.R;
import com.syrator.time.Screens;
import com.syrator.time.net.http.response.MarketDetailResponse;
import com.syrator.time.route.Router;
import com.syrator.time.ui.fragment.market.MarketDetailPageOneFragment;
import com.syrator.time.ui.fragment.market.MarketOrderFragment;
import com.syrator.time.ui.fragment.market.MarketPositionFragment;
import com.syrator.time.ui.fragment.market.MarketRecommendFragment;
import com.syrator.time.ui.fragment.market.MarketRevokeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The time market: records with their four tabs, an item's detail pages, buying and selling.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest extends BackendTest {

    /** Lets the clicks' pending work end (ButterKnife allows the next click only after it). */
    @After
    public void settle() {
        // Runs every task queued on the main looper, so work started by a test's last clicks does
        // not carry over into the next test.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Each test starts signed in as alice; PeerClient calls later in a test use the same
     * credentials, so UI actions and backend checks see one account.
     */
    @Before
    public void signIn() {
        HostApplication.signIn("alice", "alice123");
    }

    /** The market records screen as the route trademarket opens it, with its recommend list loaded. */
    private MarketRecordListActivity openRecords() {
        // A bare activity is only a source for the route: Router.openRoute starts the records
        // screen from it, and Screens.started reads back that intent so the real screen can be
        // opened from it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Router.openRoute(from, "nihaotime://page/trademarket");
        MarketRecordListActivity records = Screens.open(MarketRecordListActivity.class, Screens.started(from));
        // The recommend list loads asynchronously, so this waits until the fragment exists and its
        // view holds at least one row; callers rely on row 0 being there.
        HostApplication.runUntil(() -> Screens.fragment(records, MarketRecommendFragment.class) != null
                && Screens.count(Screens.fragment(records, MarketRecommendFragment.class).getView()) > 0);
        return records;
    }

    @Test
    public void recordsShowFourTabsAndOrderSubTabs() {
        MarketRecordListActivity records = openRecords();
        ViewPager pager = records.findViewById(R.id.container);
        View recommend = Screens.fragment(records, MarketRecommendFragment.class).getView();
        String change = ((TextView) Screens.row(recommend, 0).findViewById(R.id.up_down_percent)).getText().toString();
        // The change text must be a signed amount and a signed percent, each with two decimals,
        // for example "+0.10/+5.00%".
        assertTrue(change, change.matches("[+-]\\d+\\.\\d\\d/[+-]\\d+\\.\\d\\d%"));

        records.findViewById(R.id.buy_tab).performClick();
        assertEquals(1, pager.getCurrentItem());
        // The holdings tab loads its own list, so this waits for rows before going on.
        HostApplication.runUntil(() -> Screens.count(Screens.fragment(records, MarketPositionFragment.class).getView()) > 0);

        records.findViewById(R.id.exchange_tab).performClick();
        assertEquals(2, pager.getCurrentItem());
        MarketOrderFragment orders = Screens.fragment(records, MarketOrderFragment.class);
        ViewPager orderPager = orders.getView().findViewById(R.id.container);
        int[] subTabs = {R.id.radio_today_deal, R.id.radio_today_entrust, R.id.radio_past_deal, R.id.radio_past_entrust};
        // Walking the sub-tabs from last to first means every click moves the pager away from the
        // page the previous click chose. A sub-tab that did not switch pages would then fail,
        // including the first one, whose index 0 could otherwise match the starting page.
        for (int i = subTabs.length - 1; i >= 0; i--) {
            orders.getView().findViewById(subTabs[i]).performClick();
            assertEquals(i, orderPager.getCurrentItem());
        }

        records.findViewById(R.id.trans_tab).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(Screens.fragment(records, MarketRevokeFragment.class) != null);
    }

    @Test
    public void recommendRowOpensDetailWithThreePages() {
        MarketRecordListActivity records = openRecords();
        // Clicking the whole row, not its buy button, starts the detail screen.
        Screens.row(Screens.fragment(records, MarketRecommendFragment.class).getView(), 0).performClick();
        Intent intent = Screens.started(records);
        assertEquals(MarketDetailActivity.class.getName(), intent.getComponent().getClassName());

        MarketDetailActivity detail = Screens.open(MarketDetailActivity.class, intent);
        ViewPager pager = detail.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        HostApplication.runUntil(() -> Screens.fragment(detail, MarketDetailPageOneFragment.class) != null);
        // Page index 2 is the third page, and its title must be the third sub-title string.
        pager.setCurrentItem(2);
        assertEquals(detail.getString(R.string.market_detail_page_sub_title3), ((TextView) detail.findViewById(R.id.title2)).getText().toString());
    }

    @Test
    public void buyPlacesAnOrderAtThePriceAndCount() {
        MarketRecordListActivity records = openRecords();
        Screens.row(Screens.fragment(records, MarketRecommendFragment.class).getView(), 0).findViewById(R.id.buy).performClick();
        Intent intent = Screens.started(records);
        assertEquals(MarketBuyActivity.class.getName(), intent.getComponent().getClassName());
        MarketBuyActivity buy = Screens.open(MarketBuyActivity.class, intent);
        PeerClient alice = new PeerClient(server.baseUrl(), "alice", "alice123");
        // Alice's available money in cents before the trade, read from the backend so the charge
        // can be measured as a difference.
        long before = available(alice);

        // At 2.00 for 10, the total is 20.00, or 2000 cents. The fee of 5 per mille on 2000 is 10,
        // so 2010 is expected below.
        trade(buy, "2.00", "10");
        // The order stays open after placing, so it appears in the cancel list with the count that
        // was typed.
        JsonObject open = alice.call("GET", "trade/cancel/list");
        assertTrue(open.toString(), open.toString().contains("\"entrust_count\":\"10\""));
        // the buyer is charged the sheet's total in cents: 10 s at 2.00 and the market's 5 per mille
        assertEquals(2010, before - available(alice));
    }

    private static long available(PeerClient user) {
        // Reads data.available_money from withdraw/info as a long; the tests compare it only as a
        // difference.
        return user.call("GET", "withdraw/info").getAsJsonObject("data").get("available_money").getAsLong();
    }

    @Test
    public void sellFromHoldingsFreezesTheSeconds() {
        MarketRecordListActivity records = openRecords();
        // Selling starts from the holdings tab (buy_tab), whose rows carry a sell button.
        records.findViewById(R.id.buy_tab).performClick();
        HostApplication.runUntil(() -> Screens.count(Screens.fragment(records, MarketPositionFragment.class).getView()) > 0);
        Screens.row(Screens.fragment(records, MarketPositionFragment.class).getView(), 0).findViewById(R.id.sell).performClick();
        Intent intent = Screens.started(records);
        assertEquals(MarketSellActivity.class.getName(), intent.getComponent().getClassName());
        MarketSellActivity sell = Screens.open(MarketSellActivity.class, intent);

        trade(sell, "2.00", "12");
        JsonObject open = new PeerClient(server.baseUrl(), "alice", "alice123").call("GET", "trade/cancel/list");
        // The open order must have trade_type "2" and count 12. Its amount is 12 at 2.00 = 24.00,
        // which is 2400 in cents.
        assertTrue(open.toString(), open.toString().contains("\"trade_type\":\"2\"") && open.toString().contains("\"entrust_count\":\"12\",\"entrust_amount\":\"2400\""));
    }

    /** The buy (or, from the holdings tab, sell) screen of the first row, with its input panel open. */
    private MarketBuyActivity tradeScreen(boolean sell) {
        MarketRecordListActivity records = openRecords();
        // Buying starts from the recommend list and selling from the holdings list; the choice
        // also picks the row button and the screen class below.
        Class<? extends android.support.v4.app.Fragment> tab = MarketRecommendFragment.class;
        if (sell) {
            records.findViewById(R.id.buy_tab).performClick();
            tab = MarketPositionFragment.class;
        }
        // The lambda below needs an effectively final variable, and tab is reassigned above, so it
        // is copied.
        Class<? extends android.support.v4.app.Fragment> list = tab;
        HostApplication.runUntil(() -> Screens.count(Screens.fragment(records, list).getView()) > 0);
        Screens.row(Screens.fragment(records, list).getView(), 0).findViewById(sell ? R.id.sell : R.id.buy).performClick();
        Intent intent = Screens.started(records);
        // A MarketSellActivity is stored as a MarketBuyActivity, so it is a subclass, and the
        // shared helpers serve both screens.
        MarketBuyActivity screen = sell ? Screens.open(MarketSellActivity.class, intent) : Screens.open(MarketBuyActivity.class, intent);
        openPanel(screen);
        // The price is fixed at 2.00 for every caller; only the count varies.
        type(screen, R.id.etInputPrice, "2.00");
        return screen;
    }

    @Test
    public void countUnderTheLeastOrOverTheHoldingIsRefused() {
        MarketBuyActivity buy = tradeScreen(false);
        // Below the least count of 10, confirm is disabled and the hint names that least count.
        type(buy, R.id.etInputCount, "9");
        assertTrue(!buy.findViewById(R.id.btnConfirm).isEnabled());
        assertEquals(String.format(buy.getString(R.string.least_buy_hint), "10"), ((TextView) buy.findViewById(R.id.tvBeyondHint)).getText().toString());
        type(buy, R.id.etInputCount, "10");
        assertTrue(buy.findViewById(R.id.btnConfirm).isEnabled());

        MarketBuyActivity sell = tradeScreen(true);
        // A count far above any holding is refused the same way; 10 fits within the first holding
        // row.
        type(sell, R.id.etInputCount, "999999");
        assertTrue(!sell.findViewById(R.id.btnConfirm).isEnabled());
        type(sell, R.id.etInputCount, "10");
        assertTrue(sell.findViewById(R.id.btnConfirm).isEnabled());
    }

    @Test
    public void aCountOfOnlyAPointShowsNoTotalAndCannotBeConfirmed() {
        MarketBuyActivity buy = tradeScreen(false);
        type(buy, R.id.etInputCount, "10");
        // Replacing a valid count with a lone point must clear the total rather than keep the
        // previous 20.00.
        type(buy, R.id.etInputCount, ".");
        assertEquals("0.00", ((TextView) buy.findViewById(R.id.tvTotalAmount)).getText().toString());
        assertTrue(!buy.findViewById(R.id.btnConfirm).isEnabled());
    }

    @Test
    public void buyPaysTheFeeOnTopOfTheTotal() {
        MarketBuyActivity buy = tradeScreen(false);
        type(buy, R.id.etInputCount, "10");
        buy.findViewById(R.id.btnConfirm).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        // Delivers the window focus change by hand, so the sheet's focus handling runs before
        // cost_tv is read.
        sheet.onWindowFocusChanged(true);
        // 10 s at 2.00 with the market's 5 per mille
        assertEquals("20.10", ((TextView) sheet.findViewById(R.id.cost_tv)).getText().toString());
    }

    @Test
    public void buyScreenFollowsTradesLive() {
        MarketBuyActivity buy = tradeScreen(false);
        // Waits until the live channel is up; trades made before that would not reach the screen.
        com.syrator.time.net.mqtt.MqttChannelTest.awaitChannel();

        // Bob's sell and Dave's buy at 210 for 10 match each other, producing a trade at 210,
        // shown as 2.10.
        new PeerClient(server.baseUrl(), "bob", "bob12345").call("POST", "trade/sell", "productID", "1", "price", "210", "count", "10");
        new PeerClient(server.baseUrl(), "dave", "dave1234").call("POST", "trade/buy", "productID", "1", "price", "210", "count", "10");
        TextView price = buy.findViewById(R.id.tvCurPrice);
        HostApplication.runUntil(() -> "2.10".equals(price.getText().toString()));
        assertEquals("2.10", price.getText().toString());
        // A change of +0.10 showing as +5.00% puts the reference price at 2.00 (0.10 / 2.00 = 5%).
        assertEquals("+0.10/+5.00%", ((TextView) buy.findViewById(R.id.tvProfitLoss)).getText().toString());
    }

    /**
     * Taps buy and, once the trade info (price, limits, least count, fee) has come, the guide shown
     * the first time; the input panel slides in and its count field takes the focus.
     */
    private static void openPanel(MarketBuyActivity screen) {
        // The buy button is tapped on both screens; a sell screen takes the same path because it
        // subclasses the buy screen.
        screen.findViewById(R.id.btnBuy).performClick();
        // The price field fills only when the trade info arrives, so digits or a point in it mark
        // that the info is loaded.
        HostApplication.runUntil(() -> ((TextView) screen.findViewById(R.id.etInputPrice)).getText().toString().matches("[0-9.]+"));
        // The guide is taken as the second child of rlContainer's parent. It is tapped away only
        // when it is a visible ImageView, so later runs without the guide pass straight through.
        View guide = ((android.view.ViewGroup) screen.findViewById(R.id.rlContainer).getParent()).getChildAt(1);
        if (guide instanceof android.widget.ImageView && guide.getVisibility() == View.VISIBLE) guide.performClick();
        // Advances the clock one second so the panel's slide-in finishes before its visibility and
        // focus are checked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.inputView).getVisibility());
        assertTrue(screen.findViewById(R.id.etInputCount).hasFocus());
    }

    /** Types into the field of the shown panel as the user does: it takes the focus first. */
    private static void type(MarketBuyActivity screen, int field, String text) {
        screen.findViewById(field).requestFocus();
        ((TextView) screen.findViewById(field)).setText(text);
    }

    /** Opens the input panel, enters price and count and confirms. */
    private static void trade(MarketBuyActivity screen, String price, String count) {
        openPanel(screen);
        type(screen, R.id.etInputPrice, price);
        type(screen, R.id.etInputCount, count);
        // Checking that confirm is enabled makes refused input fail here instead of timing out on
        // the result wait below.
        assertTrue(screen.findViewById(R.id.btnConfirm).isEnabled());
        screen.findViewById(R.id.btnConfirm).performClick();
        if (!(screen instanceof MarketSellActivity)) {
            // a buy is paid on the payment sheet; a sell goes at once
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        }
        // The result view turns visible only after the order call has returned.
        HostApplication.runUntil(() -> screen.findViewById(R.id.tvResult).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvResult).getVisibility());
    }

    @Test
    public void aChartFallingThroughTheCloseSplitsWithEachPartOnItsOwnSide() {
        // Chart data is built in memory with no backend: just two closing prices, 12 then 8.
        MarketDetailResponse.DataEntity data = new MarketDetailResponse.DataEntity();
        data.detail = new java.util.ArrayList<>();
        for (String price : new String[]{"12", "8"}) {
            MarketDetailResponse.DataEntity.DetailEntity point = new MarketDetailResponse.DataEntity.DetailEntity();
            point.closing_price = price;
            data.detail.add(point);
        }

        // With close 10, the line from 12 to 8 crosses at 10, so it splits into a rising part
        // above and a falling part below.
        java.util.List<java.util.List<MarketDetailResponse.DataEntity.ChartPoint>> parts = data.getSplitData("10");
        // the page colours a part by its second point: the crossing closes the rising part
        assertTrue(parts.get(0).get(1).up);
        assertFalse(parts.get(1).get(0).up);
    }
}
