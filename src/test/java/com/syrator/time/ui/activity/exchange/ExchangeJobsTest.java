/*
 * Drives the exchange centre's screens end to end under Robolectric: the offline list, the paged
 * recommended list, exchange details and order forms, online media, a star's own page, group
 * exchanges and the purchased tab. The backend starts once for the whole class from a seed
 * enlarged here. The static helpers centre, open, row and text are public and are reused by the
 * auction tests. open clicks until a screen is started and then builds that screen from the
 * captured intent, and every test moves from activity to activity this way. A test that needs
 * other server answers edits the backend's in-memory records through reflection and puts the old
 * values back in a finally block, because all tests share the one server.
 */
package com.syrator.time.ui.activity.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrator.planet.BackendTest;
import com.syrator.planet.HostApplication;
import com.syrator.planet.ui.activity.MainActivity;
import com.syrator.time.R;
import com.syrator.time.Screens;
import com.syrator.time.ui.activity.AssertsManagerActivity;
import com.syrator.time.ui.activity.ProductDetailActivity;
import com.syrator.time.model.ExchangeModel;
import com.syrator.time.ui.activity.InteractMediaActivity;
import com.syrator.time.ui.activity.AddressListActivity;
import com.syrator.time.ui.fragment.ExchangeCenterFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/**
 * The exchange jobs as a user reaches them from the main screen's exchange centre.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeJobsTest extends BackendTest {
    /** Offline exchanges the seed gets beyond its own, so that the recommended list has two pages. */
    static final int EXTRA = 31;

    /**
     * Runs once before any test in the class. Port 0 lets the system choose a free port, and the
     * server's URL is set as a system property before any activity is built.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        // seedWith hands this lambda the seed as JSON to change before the server starts with it.
        server = BackendServer.start(0, seedWith(seed -> {
            JsonArray exchanges = seed.getAsJsonArray("exchanges");
            for (int i = 0; i < EXTRA; i++) {
                // Each extra is a deep copy of the seed's sixth exchange, so setting the id on it
                // leaves the original untouched; the 31 copies get ids 100 to 130.
                JsonObject copy = exchanges.get(5).getAsJsonObject().deepCopy();
                copy.addProperty("id", String.valueOf(100 + i));
                exchanges.add(copy);
            }
            // erin, a fan like bob who holds no star's time
            JsonObject erin = seed.getAsJsonArray("users").get(1).getAsJsonObject().deepCopy();
            // The copy of the seed's second user gets its own uid, username and mobile number but
            // keeps that user's password, which is the password the tests sign in with for the new
            // account.
            erin.addProperty("uid", "10009");
            erin.addProperty("username", "erin");
            erin.addProperty("mobile", "13800000009");
            seed.getAsJsonArray("users").add(erin);
        }));
        // The property is set after the server is running, so baseUrl already holds the port that
        // was chosen.
        System.setProperty("api.base.url", server.baseUrl());
    }

    /** The exchange centre of the main screen, loaded. */
    public static ExchangeCenterFragment centre(MainActivity main) {
        // The centre is a child fragment of a top-level fragment, so each top-level fragment's
        // child manager is searched; found keeps the last match with a view.
        ExchangeCenterFragment[] found = new ExchangeCenterFragment[1];
        HostApplication.runUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof ExchangeCenterFragment && child.getView() != null) {
                        found[0] = (ExchangeCenterFragment) child;
                    }
                }
            }
            // Loaded means the view exists and the offline recommendation list has at least one
            // row, so clicks on the centre's tabs come after its data is in.
            return found[0] != null && Screens.count(found[0].getView().findViewById(R.id.offline_recom_recyclerview)) > 0;
        });
        return found[0];
    }

    /**
     * Clicks the view (again while the screen is still loading and ignores it) and opens the screen
     * the click starts, with the app's intent.
     */
    public static <T extends Activity> T open(Activity from, View click, Class<T> expected) {
        Intent[] started = new Intent[1];
        HostApplication.runUntil(() -> {
            // The click is repeated on every poll because a screen that is still loading ignores
            // taps; the first started intent ends the loop.
            click.performClick();
            started[0] = shadowOf(from).getNextStartedActivity();
            return started[0] != null;
        });
        Intent intent = started[0];
        // Checking the started class fails the test at once if the click led somewhere else,
        // rather than building the wrong activity from that intent.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume to visible, so the screen that
        // is returned has begun loading.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The row shown at this adapter position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        // Scrolling only asks for the position; the wait lets layout run until a holder exists for
        // it.
        list.scrollToPosition(position);
        HostApplication.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View row, int id) {
        // Throws if the id is missing under the given view or is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Main screen → exchange centre → first tab: the offline list, its first page shown. */
    static ProductsOffLineActivity offlineList(String user, String password) {
        HostApplication.signIn(user, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProductsOffLineActivity list = open(main, centre(main).getView().findViewById(R.id.tab1), ProductsOffLineActivity.class);
        // The wait ends once the first page has at least one row.
        HostApplication.runUntil(() -> Screens.count(list.mRecyclerView) > 0);
        return list;
    }

    @Test
    public void offlineListSplitsHeldStarsFromPopularOnes() {
        ProductsOffLineActivity list = offlineList("alice", "alice123");
        // At least 4 rows means both the held rows at positions 0 to 2 and the first popular row
        // at position 3 exist.
        HostApplication.runUntil(() -> Screens.count(list.mRecyclerView) >= 4);

        // alice holds three stars with offline exchanges; the fourth star is a popular one
        View held = row(list.mRecyclerView, 0);
        assertEquals("Your stars", text(held, R.id.recomend_desc));
        // Only held stars show the have marker; the popular row below has it GONE.
        assertEquals(View.VISIBLE, held.findViewById(R.id.have).getVisibility());
        View popular = row(list.mRecyclerView, 3);
        assertEquals("Popular stars", text(popular, R.id.recomend_desc));
        assertEquals(View.GONE, popular.findViewById(R.id.have).getVisibility());

        // pulling to refresh shows the same rows again
        int count = Screens.count(list.mRecyclerView);
        // autoRefresh starts the pull-to-refresh as a pull would; isRefreshing turning false means
        // the reload has finished.
        list.mLayoutPtr.autoRefresh();
        HostApplication.runUntil(() -> !list.mLayoutPtr.isRefreshing());
        // The refresh must give the same rows again, not the refreshed rows added to the old ones.
        assertEquals(count, Screens.count(list.mRecyclerView));
        assertEquals("Popular stars", text(row(list.mRecyclerView, 3), R.id.recomend_desc));
    }

    @Test
    public void offlineListRefreshesForAUserHoldingNoStars() {
        // The account copied in startBackend holds no stars and signs in with the password of the
        // user it was copied from.
        ProductsOffLineActivity list = offlineList("erin", "bob12345");
        int count = Screens.count(list.mRecyclerView);
        // For a user with no held rows the refreshed list must still come back to the same count.
        list.mLayoutPtr.autoRefresh();
        HostApplication.runUntil(() -> !list.mLayoutPtr.isRefreshing());
        assertEquals(count, Screens.count(list.mRecyclerView));
    }

    @Test
    public void recommendedListFollowsNextAndRefreshReplaces() {
        HostApplication.signIn("bob", "bob12345");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExchangesOfflineHotActivity hot = open(main, centre(main).getView().findViewById(R.id.offline_seeall), ExchangesOfflineHotActivity.class);
        // 8 seeded offline exchanges plus the 31 copies make 39 rows, more than one page.
        int all = 8 + EXTRA;
        // The first page holds 30 rows.
        HostApplication.runUntil(() -> Screens.count(hot.mRecyclerView) >= 30);
        // Load-more is called on each poll until all 39 rows are shown.
        HostApplication.runUntil(() -> {
            hot.mContainer.performLoadMore();
            return Screens.count(hot.mRecyclerView) >= all;
        });
        assertEquals(all, Screens.count(hot.mRecyclerView));

        // A refresh replaces the list: hasMore turns true again and the count drops to exactly 30,
        // not 39 + 30.
        hot.mLayoutPtr.autoRefresh();
        HostApplication.runUntil(() -> hot.mContainer.hasMore());
        assertEquals(30, Screens.count(hot.mRecyclerView));
        // A second round of load-more after the refresh must again reach exactly 39 rows.
        HostApplication.runUntil(() -> {
            hot.mContainer.performLoadMore();
            return Screens.count(hot.mRecyclerView) >= all;
        });
        assertEquals(all, Screens.count(hot.mRecyclerView));

        // one star's exchanges, from an exchange's detail: a refresh shows the same list again
        ExchangeDetailActivity detail = open(hot, row(hot.mRecyclerView, 0).findViewById(R.id.cover), ExchangeDetailActivity.class);
        // The detail's view_offline link opens that one star's offline exchanges, which are then
        // refreshed like the other lists.
        ExchangesOffLineActivity star = open(detail, detail.findViewById(R.id.view_offline), ExchangesOffLineActivity.class);
        HostApplication.runUntil(() -> Screens.count(star.mRecyclerView) > 0);
        int count = Screens.count(star.mRecyclerView);
        star.mLayoutPtr.autoRefresh();
        HostApplication.runUntil(() -> !star.mLayoutPtr.isRefreshing());
        assertEquals(count, Screens.count(star.mRecyclerView));
    }

    /** An exchange's detail, opened from the exchange centre's recommended list. */
    static ExchangeDetailActivity detailOf(String user, String password, String exchangeId) {
        HostApplication.signIn(user, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExchangesOfflineHotActivity hot = open(main, centre(main).getView().findViewById(R.id.offline_seeall), ExchangesOfflineHotActivity.class);
        // Only the items loaded so far are scanned, so the wanted id must be among them.
        HostApplication.runUntil(() -> Screens.count(hot.mRecyclerView) > 0);
        int position = 0;
        // The scan compares ids taken from the adapter's items; row positions follow the same
        // order.
        while (!exchangeId.equals(((ExchangeModel) hot.adapter.getItems().get(position)).id)) {
            position++;
        }
        // The cover view of the row is what opens the exchange's detail.
        return open(hot, row(hot.mRecyclerView, position).findViewById(R.id.cover), ExchangeDetailActivity.class);
    }

    /** Taps "exchange" and confirms; the looper runs between taps, as ButterKnife's debounce needs. */
    static void apply(ExchangeActivity form) {
        // Runs the looper before the first tap so it follows the previous one with time in
        // between.
        HostApplication.runUntil(() -> true);
        // The toast record is cleared, so the wait below ends on the toast this apply produces.
        ShadowToast.reset();
        form.findViewById(R.id.exchange_btn).performClick();
        // button1 is the dialog's positive button, so this confirms the exchange.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        HostApplication.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void applyByEmailShowsTheOrder() {
        // Exchange 2 is delivered by email, so the form takes an email instead of an address.
        ExchangeDetailActivity detail = detailOf("alice", "alice123", "2");
        ExchangeActivity form = open(detail, detail.findViewById(R.id.exchange_btn), ExchangeActivity.class);
        ((EditText) form.findViewById(R.id.email)).setText("alice@example.org");
        apply(form);
        assertEquals(form.getString(R.string.trade_success), ShadowToast.getTextOfLatestToast());

        // A successful exchange starts the order screen; its intent is taken from the form and the
        // screen is built from it to check the order.
        Intent started = shadowOf(form).getNextStartedActivity();
        assertEquals(ExchangeSuccessActivity.class.getName(), started.getComponent().getClassName());
        ExchangeSuccessActivity order = Robolectric.buildActivity(ExchangeSuccessActivity.class, started).setup().get();
        // The wait covers the order screen loading its fields before they are asserted.
        HostApplication.runUntil(() -> text(order.getWindow().getDecorView(), R.id.receive_email).equals("alice@example.org"));
        assertEquals("Signed album by email", text(order.getWindow().getDecorView(), R.id.product_name));
        assertEquals("alice@example.org", text(order.getWindow().getDecorView(), R.id.receive_email));
    }

    @Test
    public void applyWithAChosenAddressOnceThenTheLimitStopsIt() {
        // Exchange 1 ships to an address and allows one exchange per user.
        ExchangeDetailActivity detail = detailOf("alice", "alice123", "1");
        ExchangeActivity form = open(detail, detail.findViewById(R.id.exchange_btn), ExchangeActivity.class);
        // Lets the form finish loading before its address area is tapped.
        HostApplication.runUntil(() -> true);
        AddressListActivity addresses = open(form, form.findViewById(R.id.address_layout), AddressListActivity.class);
        HostApplication.runUntil(() -> Screens.count(addresses.findViewById(R.id.recyclerView)) > 0);
        // the address list's layout gives its rows no height (the layouts issue): its first row, bound
        RecyclerView list = Screens.list(addresses.findViewById(R.id.recyclerView));
        // The first row is created and bound through the adapter by hand, so it has the click
        // listener a shown row would have.
        RecyclerView.ViewHolder first = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(first, 0);
        // Tapping the row sets the address screen's result intent.
        first.itemView.performClick();
        // That result intent is handed to the form with RESULT_OK, the way a returning screen's
        // result would come back.
        shadowOf(form).receiveResult(addresses.getIntent(), Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        // The form shows the address of the chosen row.
        assertEquals("8 Nanjing Rd, Shanghai", text(form.getWindow().getDecorView(), R.id.address));
        apply(form);
        assertEquals(form.getString(R.string.trade_success), ShadowToast.getTextOfLatestToast());

        // a second time: the exchange allows one per user
        ExchangeActivity again = open(detail, detail.findViewById(R.id.exchange_btn), ExchangeActivity.class);
        // The second form reuses the same detail; the server refuses it.
        apply(again);
        assertEquals("You have reached the limit of 1 for this exchange", ShadowToast.getTextOfLatestToast());
        // After the limit refusal the form also turns its exchange button off.
        assertFalse(again.findViewById(R.id.exchange_btn).isEnabled());
    }

    @Test
    public void applyWithTooLittleTimeIsRefused() {
        // Exchange 2 needs 300 s of the star's time and this user holds 150, as the server's
        // message below states.
        ExchangeDetailActivity detail = detailOf("bob", "bob12345", "2");
        ExchangeActivity form = open(detail, detail.findViewById(R.id.exchange_btn), ExchangeActivity.class);
        ((EditText) form.findViewById(R.id.email)).setText("bob@example.org");
        apply(form);
        assertEquals("Not enough time: 300 seconds needed, 150 held", ShadowToast.getTextOfLatestToast());
        // A refusal starts no order screen.
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void onlineMediaAndItsRecommendedList() {
        HostApplication.signIn("alice", "alice123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The centre's second tab opens the online media screen.
        InteractMediaActivity media = open(main, centre(main).getView().findViewById(R.id.tab2), InteractMediaActivity.class);
        HostApplication.runUntil(() -> Screens.count(media.findViewById(R.id.recyclerView)) > 0);
        assertTrue(Screens.count(media.findViewById(R.id.recyclerView)) > 0);

        // The recommended list is opened from the same main activity, whose centre is still
        // loaded.
        MediaListActivity recommended = open(main, centre(main).getView().findViewById(R.id.online_seeall), MediaListActivity.class);
        HostApplication.runUntil(() -> Screens.count(recommended.findViewById(R.id.recyclerView)) > 0);
        assertTrue(Screens.count(recommended.findViewById(R.id.recyclerView)) > 0);
    }

    @Test
    public void aStarsExchangeCentreFromTheOfflineList() {
        ProductsOffLineActivity list = offlineList("alice", "alice123");
        // Row 0 is the first held star; tapping its user info area opens that star's page.
        PersonalExchangeActivity star = open(list, row(list.mRecyclerView, 0).findViewById(R.id.user_info_layout), PersonalExchangeActivity.class);
        // The wait covers the star's purchased list loading before its rows are counted.
        HostApplication.runUntil(() -> Screens.count(star.findViewById(R.id.purchased_recyclerview)) > 0);
        // Lin Xiao's three offline exchanges
        assertEquals(3, Screens.count(star.findViewById(R.id.purchased_recyclerview)));
    }

    @Test
    public void aStarsExchangeCentreIgnoresTapsBeforeItHasLoaded() {
        ProductsOffLineActivity list = offlineList("alice", "alice123");
        // The row is tapped here, and started below takes the intent itself, so the page can be
        // built without open and tapped before its data arrives.
        row(list.mRecyclerView, 0).findViewById(R.id.user_info_layout).performClick();
        // the screen has just come up and asked for the star's page: buy and the avatar are tapped at once
        PersonalExchangeActivity star = Robolectric.buildActivity(PersonalExchangeActivity.class, started(list)).create().start().resume().get();
        // buy and the avatar are tapped right after resume, with no looper run in between, so the
        // page request is still pending.
        star.mBuyBtn.performClick();
        star.mAvatar.performClick();
        HostApplication.runUntil(() -> true);

        // The screen must stay open when it is tapped before its data has arrived.
        assertFalse(star.isFinishing());
    }

    @Test
    public void groupListsDetailAndJoiningAGroup() {
        HostApplication.signIn("alice", "alice123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExchangeGroupListActivity groups = open(main, centre(main).getView().findViewById(R.id.tab4), ExchangeGroupListActivity.class);
        RecyclerView going = null;
        // each tab, as the user taps it, lists its groups; the going tab's first is Fan meeting,
        // 300 s of Lin Xiao's time, an address
        for (int tab : new int[]{R.id.pre_layout, R.id.past_layout, R.id.join_layout, R.id.going_layout}) {
            // The looper runs between tab taps so no tap is dropped.
            HostApplication.runUntil(() -> true);
            groups.findViewById(tab).performClick();
            RecyclerView[] shown = new RecyclerView[1];
            HostApplication.runUntil(() -> {
                for (Fragment f : groups.getSupportFragmentManager().getFragments()) {
                    // Only the fragment of the tab just selected has its user-visible hint set, so
                    // shown ends up holding that tab's list.
                    if (f.getUserVisibleHint() && f.getView() != null) {
                        shown[0] = Screens.list(f.getView().findViewById(R.id.recyclerView));
                    }
                }
                return shown[0] != null && Screens.count(shown[0]) > 0;
            });
            assertTrue(Screens.count(shown[0]) > 0);
            // The going tab is tapped last in the loop, so going is its list once the loop ends.
            going = shown[0];
        }
        // Row 0 of the going tab is the group the loop's comment names.
        ExchangeGroupDetailActivity detail = open(groups, row(going, 0), ExchangeGroupDetailActivity.class);
        // The detail's join button only answers once its group has loaded.
        groupLoaded(detail);
        ExchangeGroupActivity join = open(detail, detail.findViewById(R.id.exchange_btn), ExchangeGroupActivity.class);
        // The form fills in the address before it is submitted.
        HostApplication.runUntil(() -> text(join.getWindow().getDecorView(), R.id.address).length() > 0);
        HostApplication.runUntil(() -> true);
        join.findViewById(R.id.exchange_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Intent[] started = new Intent[1];
        // A successful join starts the order screen.
        HostApplication.runUntil(() -> (started[0] = shadowOf(join).getNextStartedActivity()) != null);
        assertEquals(ExchangeSuccessActivity.class.getName(), started[0].getComponent().getClassName());
    }

    /** The stand-in's in-memory record of collection whose field is value, for a test to edit. */
    static JsonObject backend(String collection, String field, String value) throws Exception {
        // Reaches the server's private state field and its private find method through reflection.
        // The returned object is the record the server answers from, so setting a property on it
        // changes the server's next answers until the value is put back.
        java.lang.reflect.Field state = BackendServer.class.getDeclaredField("state");
        state.setAccessible(true);
        Object st = state.get(server);
        java.lang.reflect.Method find = st.getClass().getDeclaredMethod("find", String.class, String.class, String.class);
        find.setAccessible(true);
        return (JsonObject) find.invoke(st, collection, field, value);
    }

    /** Waits until the group detail has loaded its group: its join button answers from then on. */
    static void groupLoaded(ExchangeGroupDetailActivity detail) {
        // Polls the detail's private group field until it is set.
        HostApplication.runUntil(() -> {
            try {
                java.lang.reflect.Field group = ExchangeGroupDetailActivity.class.getDeclaredField("group");
                group.setAccessible(true);
                return group.get(detail) != null;
            } catch (ReflectiveOperationException e) {
                // If the field cannot be read, the wait ends in an assertion error instead of
                // polling on with no end.
                throw new AssertionError(e);
            }
        });
    }

    /** Joins the going tab's first group (Fan meeting: 300 s of Lin Xiao's time) and waits for the dialog that answers. */
    static ExchangeGroupActivity joinFanMeeting(ExchangeGroupDetailActivity detail) {
        // The join button is tapped only once the group has loaded, since before that it does not
        // answer.
        groupLoaded(detail);
        ExchangeGroupActivity join = open(detail, detail.findViewById(R.id.exchange_btn), ExchangeGroupActivity.class);
        HostApplication.runUntil(() -> text(join.getWindow().getDecorView(), R.id.address).length() > 0);
        HostApplication.runUntil(() -> true);
        join.findViewById(R.id.exchange_btn).performClick();
        // The confirm dialog is kept so the wait below can tell the dialog that answers apart from
        // it.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(android.R.id.button1).performClick();
        // The answer is a support AlertDialog that is not the confirm dialog; the caller reads it
        // as the latest dialog.
        HostApplication.runUntil(() -> ShadowDialog.getLatestDialog() != confirm
                && ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        return join;
    }

    /** The next screen this one starts, once the looper has run. */
    static Intent started(Activity from) {
        Intent[] started = new Intent[1];
        // The assignment inside the lambda stores the intent and also ends the wait.
        HostApplication.runUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void tooLittleTimeOrMoneyOffersToBuyOrTopUp() throws Exception {
        // bob gets alice's office address as his own; he holds 150 s of Lin Xiao's time and 20 yuan
        JsonObject address = backend("addresses", "id", "2");
        // Every record is fetched before any edit, so the finally block can put each one back.
        JsonObject bob = backend("users", "uid", "10002");
        JsonObject time = backend("holdings", "uid", "10002");
        JsonObject group = backend("exchanges", "id", "15");
        // Moving address 2 to this user gives the group form an address to fill in.
        address.addProperty("uid", "10002");
        try {
            HostApplication.signIn("bob", "bob12345");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ExchangeGroupListActivity groups = open(main, centre(main).getView().findViewById(R.id.tab4), ExchangeGroupListActivity.class);
            HostApplication.runUntil(() -> true);
            groups.findViewById(R.id.going_layout).performClick();
            RecyclerView[] going = new RecyclerView[1];
            HostApplication.runUntil(() -> {
                for (Fragment f : groups.getSupportFragmentManager().getFragments()) {
                    if (f.getUserVisibleHint() && f.getView() != null) {
                        going[0] = Screens.list(f.getView().findViewById(R.id.recyclerView));
                    }
                }
                return going[0] != null && Screens.count(going[0]) > 0;
            });
            // Row 0 of the going tab is the group that joinFanMeeting expects.
            ExchangeGroupDetailActivity detail = open(groups, row(going[0], 0), ExchangeGroupDetailActivity.class);

            // 10702: too little time offers the star's product
            ExchangeGroupActivity join = joinFanMeeting(detail);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // With 150 s held, the group's 300 s cost brings the time dialog.
            assertEquals(main.getString(R.string.exchange_group_time_not_enough), text(dialog.getWindow().getDecorView(), android.R.id.message));
            dialog.findViewById(android.R.id.button1).performClick();
            // The dialog's positive button sends the user to buy the star's product with id 1.
            Intent buy = started(join);
            assertEquals(ProductDetailActivity.class.getName(), buy.getComponent().getClassName());
            assertEquals("1", buy.getStringExtra("id"));

            // 10701: enough time, but the group also costs 50 yuan: the top-up is offered
            time.addProperty("seconds", 1000);
            // 1000 s now covers the time, and the group's ext_money of 5000 asks 50 yuan, more
            // than the user's 20, so the money dialog comes instead.
            group.addProperty("ext_money", 5000);
            // The same detail is joined again; the form opened before is no longer used.
            join = joinFanMeeting(detail);
            dialog = ShadowDialog.getLatestDialog();
            assertEquals(main.getString(R.string.exchange_group_money_not_enough), text(dialog.getWindow().getDecorView(), android.R.id.message));
            dialog.findViewById(android.R.id.button1).performClick();
            Intent topUp = started(join);
            // Confirming the money dialog opens the asset screen for the top-up.
            assertEquals(AssertsManagerActivity.class.getName(), topUp.getComponent().getClassName());

            // 10701 on a direct exchange (600 s + 20 yuan) with 10 yuan left: the server's word, no order
            bob.addProperty("available_money", 1000);
            // available_money of 1000 means 10 yuan, half of exchange 3's 20 yuan.
            ExchangeDetailActivity exchange = detailOf("bob", "bob12345", "3");
            ExchangeActivity form = open(exchange, exchange.findViewById(R.id.exchange_btn), ExchangeActivity.class);
            ((EditText) form.findViewById(R.id.email)).setText("bob@example.org");
            apply(form);
            // This refusal is the server's own toast text, with no dialog offering a top-up.
            assertEquals("Not enough money: 20.00 needed, 10.00 available", ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(form).getNextStartedActivity());
            // The button stays enabled, unlike after the limit refusal, so the user can try again.
            assertTrue(form.findViewById(R.id.exchange_btn).isEnabled());
        } finally {
            // Restores the seed's values even when an assertion fails, since the server's state
            // outlives this test.
            address.addProperty("uid", "10001");
            bob.addProperty("available_money", 2000);
            time.addProperty("seconds", 150);
            group.addProperty("ext_money", 0);
        }
    }

    @Test
    public void recommendedExchangesFromThePurchasedTab() {
        HostApplication.signIn("alice", "alice123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.widget.RadioButton) main.findViewById(R.id.tab_purchased)).setChecked(true);
        // The purchased tab builds its content after the check, so the view is waited for before
        // it is tapped.
        HostApplication.runUntil(() -> main.findViewById(R.id.purchasedDes) != null);
        ExchangeRecActivity recommended = open(main, main.findViewById(R.id.purchasedDes), ExchangeRecActivity.class);
        HostApplication.runUntil(() -> Screens.count(recommended.findViewById(R.id.recyclerView)) > 0);
        assertTrue(Screens.count(recommended.findViewById(R.id.recyclerView)) > 0);
    }
}
