/*
 * Drives the auction screens end to end under Robolectric against the shared seeded backend. Each
 * test signs a seeded user in, builds the main activity, opens the auction screen from the
 * exchange centre's third tab, and then works the list tabs, the detail screen, the bid dialog,
 * the join form or the offer history. The helpers chain in that order: auctions opens the list
 * screen, tab and rows find and count one tab's list, underway opens a running auction's detail
 * and waits for its join button, and offer works the bid dialog and waits for the toast that
 * answers it. HostApplication.runUntil does all the waiting, polling a condition while the app's
 * work goes on.
 */
package com.syrator.time.ui.activity.auction;

import static com.syrator.time.ui.activity.exchange.ExchangeJobsTest.centre;
import static com.syrator.time.ui.activity.exchange.ExchangeJobsTest.open;
import static com.syrator.time.ui.activity.exchange.ExchangeJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syrator.planet.BackendTest;
import com.syrator.planet.HostApplication;
import com.syrator.planet.ui.activity.MainActivity;
import com.syrator.time.R;
import com.syrator.time.Screens;
import com.syrator.time.event.mqtt.MqttMessageHolder;
import com.syrator.time.model.AuctionModel;
import com.syrator.time.PeerClient;
import com.syrator.time.net.mqtt.MqttChannelTest;
import com.syrator.time.model.mqtt.OrderMqttMsg;
import com.syrator.time.ui.fragment.auction.AuctionMyFragment;
import com.syrator.time.ui.fragment.auction.AuctionNoticeFragment;
import com.syrator.time.ui.fragment.auction.AuctionPreviousFragment;
import com.syrator.time.ui.fragment.auction.AuctionUnderwayFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The auction jobs as a user reaches them from the exchange centre's auction tab. The seed's
 * running auctions: 13 (money, from 200 yuan, step 20, deposit 50) and 9 (time, alice's 700 s
 * bid on top, step 60 s).
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionJobsTest extends BackendTest {
    /**
     * Returns the first attached fragment of the given class, or null while the tab has not been
     * added yet, so callers that run before the screen is built must allow for null.
     */
    private static <T extends Fragment> T tab(AuctionActivity auctions, Class<T> type) {
        for (Fragment f : auctions.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Counts 0 both when the fragment is missing and when its view is not created yet, so runUntil
     * can poll this from the moment the screen opens without a null check in each caller.
     */
    private static int rows(AuctionActivity auctions, Class<? extends Fragment> type) {
        Fragment f = tab(auctions, type);
        return f == null || f.getView() == null ? 0 : Screens.count(f.getView().findViewById(R.id.recyclerView));
    }

    /**
     * Signs in before the main activity is built, so the screens it opens load that user's data;
     * centre waits until the exchange centre has loaded before its auction tab is clicked.
     */
    private static AuctionActivity auctions(String user, String password) {
        HostApplication.signIn(user, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return open(main, centre(main).getView().findViewById(R.id.tab3), AuctionActivity.class);
    }

    /** The running auction at this row of the "underway" tab: 0 is auction 13, 1 is auction 9. */
    private static AuctionDetailActivity underway(String user, String password, int position) {
        AuctionActivity auctions = auctions(user, password);
        // Selects the running tab first; the wait for more than one row makes position 1 (auction
        // 9) reachable as well as position 0.
        auctions.findViewById(R.id.auction_tab).performClick();
        HostApplication.runUntil(() -> rows(auctions, AuctionUnderwayFragment.class) > 1);
        View list = tab(auctions, AuctionUnderwayFragment.class).getView().findViewById(R.id.recyclerView);
        // open keeps clicking the row until it starts an activity, checks that it is the detail
        // screen, and builds that screen from the captured intent.
        AuctionDetailActivity detail = open(auctions, row(Screens.list(list), position), AuctionDetailActivity.class);
        // The join button becomes visible once the detail has loaded, so every later price read or
        // join tap sees the loaded auction rather than an empty screen.
        HostApplication.runUntil(() -> detail.mJoin.getVisibility() == View.VISIBLE);
        return detail;
    }

    /**
     * Depth-first search through the view tree, matching any TextView whose text contains the
     * given text. Containing rather than equal lets a row match a name or price that is shown with
     * other text around it.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Robolectric records each dialog that is shown; the latest one is the dialog the most recent
     * click opened.
     */
    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the bid dialog, raises the bid by steps and offers it (the looper runs between taps, as ButterKnife's debounce needs). */
    private static void offer(AuctionDetailActivity detail, int steps) {
        detail.mJoin.performClick();
        Dialog dialog = latestDialog();
        // Each step is one tap on add, so with 0 steps the dialog's own starting bid is offered
        // unchanged.
        for (int i = 0; i < steps; i++) {
            HostApplication.runUntil(() -> true);
            dialog.findViewById(R.id.add).performClick();
        }
        // The toast record is cleared first, so the wait below ends only on the toast this offer
        // produces and not on one left over from an earlier offer.
        ShadowToast.reset();
        HostApplication.runUntil(() -> true);
        dialog.findViewById(R.id.offer).performClick();
        // Success and refusal both answer with a toast, so the caller reads the latest toast to
        // tell which one happened.
        HostApplication.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /**
     * The text is a number followed by a unit string; callers use startsWith or strip everything
     * from the first non-digit to compare only the amount.
     */
    private static String price(AuctionDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.count_price)).getText().toString();
    }

    @Test
    public void auctionListsFillFourTabs() {
        AuctionActivity auctions = auctions("alice", "alice123");
        // The four tabs load independently, so the wait covers every one of them before any exact
        // count is asserted.
        HostApplication.runUntil(() -> rows(auctions, AuctionNoticeFragment.class) > 0
                && rows(auctions, AuctionUnderwayFragment.class) > 0
                && rows(auctions, AuctionPreviousFragment.class) > 0
                && rows(auctions, AuctionMyFragment.class) > 0);

        // The seed puts exactly two auctions in each of the four lists.
        assertEquals(2, rows(auctions, AuctionNoticeFragment.class));
        assertEquals(2, rows(auctions, AuctionUnderwayFragment.class));
        assertEquals(2, rows(auctions, AuctionPreviousFragment.class));
        assertEquals(2, rows(auctions, AuctionMyFragment.class));
    }

    @Test
    public void aComingRowReusedAfterItsCountdownEndedShowsTheNextAuctionAsNotStarted() {
        AuctionActivity auctions = auctions("alice", "alice123");
        // The test works on row 0 of the notice tab, which holds auctions that have not started
        // yet.
        HostApplication.runUntil(() -> rows(auctions, AuctionNoticeFragment.class) > 0);
        RecyclerView list = tab(auctions, AuctionNoticeFragment.class).getView().findViewById(R.id.recyclerView);
        // the rows count down only once the server's time has come
        HostApplication.runUntil(() -> ((com.syrator.time.ui.adapter.AuctionListAdapter) list.getAdapter()).getServerTimeMillis() != -100);
        // The holder for position 0 is rebound below with another model, which is what a
        // RecyclerView does when it reuses a row.
        @SuppressWarnings("unchecked")
        com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder<AuctionModel> holder =
                (com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder<AuctionModel>) list.findViewHolderForAdapterPosition(0);
        TextView toBegin = holder.itemView.findViewById(R.id.to_begin);
        // The model row 0 was first bound with is kept, so the row can be rebound with it after
        // the started model.
        AuctionModel coming = (AuctionModel) ((com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter<?, ?>) list.getAdapter()).getItems().get(0);
        // A model whose start is 1 binds as an auction that has already begun: the assertion below
        // expects the join text on the row.
        AuctionModel started = new AuctionModel();
        started.start = 1;

        holder.bind(started);
        assertEquals(auctions.getString(R.string.join_auction), toBegin.getText().toString());
        // Rebinding the coming auction into the same holder must clear the label that the begun
        // auction left behind.
        holder.bind(coming);

        // An empty label is what a row that has not started shows right after it is bound.
        assertEquals("", toBegin.getText().toString());
    }

    @Test
    public void bidBelowTheNextStepIsRefusedThenAStepHigherIsTaken() {
        // Position 1 is auction 9: top bid 700 s, step 60 s, so the next acceptable bid is 760.
        AuctionDetailActivity detail = underway("alice", "alice123", 1);
        assertTrue(price(detail).startsWith("700"));
        // meanwhile a bid of 760 s (one step) is placed elsewhere, so the screen's 760 is too low
        boolean[] placed = new boolean[1];
        // The bid goes through the app's own HTTP client under the signed-in session but outside
        // the screen, so the detail keeps showing 700.
        com.eldabex.base.http.client.HttpClient.getInstance().create(com.syrator.time.net.http.api.ExchangeApi.class)
                .placeAuctionBid("9", "760").enqueue(new com.eldabex.base.http.callback.ResultCallback<com.syrator.time.net.http.response.AuctionOfferResponse>() {
                    @Override
                    public void onSuccess(com.syrator.time.net.http.response.AuctionOfferResponse value) {
                        placed[0] = true;
                    }

                    @Override
                    public boolean onResult(int code, com.syrator.time.net.http.response.AuctionOfferResponse object, Throwable e) {
                        return false;
                    }
                });
        // placed is a one-element array because the callback must set it, while the lambda can
        // only read locals that are effectively final.
        HostApplication.runUntil(() -> placed[0]);

        // The dialog offers 760, one 60 s step above the stale 700 on screen, but the server's top
        // is now 760, so it needs 760 + 60 = 820.
        offer(detail, 0);
        assertEquals("Your bid must be at least 820 s", ShadowToast.getTextOfLatestToast());
        // One tap on add lifts the offer to 760 + 60 = 820, which the server takes.
        offer(detail, 1);
        assertEquals(detail.getString(R.string.offer_success), ShadowToast.getTextOfLatestToast());
        // After the accepted bid, the detail's price changes to 820.
        HostApplication.runUntil(() -> price(detail).startsWith("820"));
        assertTrue(price(detail).startsWith("820"));
    }

    @Test
    public void joinWithDepositThenBidAndSeeItInTheHistoryInYuan() {
        // Position 0 is auction 13, the money auction with a 50 deposit. This user has not joined
        // it, so the join tap starts the join form instead of showing the bid dialog.
        AuctionDetailActivity detail = underway("dave", "dave1234", 0);
        JoinAuctionActivity join = open(detail, detail.mJoin, JoinAuctionActivity.class);
        ((EditText) join.findViewById(R.id.email)).setText("dave@example.com");
        join.findViewById(R.id.exchange_btn).performClick();
        // The join form finishing is the sign that the join was accepted; the toast is then read
        // from the shared toast record.
        HostApplication.runUntil(join::isFinishing);
        assertEquals(detail.getString(R.string.joined), ShadowToast.getTextOfLatestToast());

        // opened again, the auction takes bids from dave: one step above the start price
        AuctionDetailActivity again = Robolectric.buildActivity(AuctionDetailActivity.class, detail.getIntent()).setup().get();
        // The fresh detail built just above from the same intent loads the auction again; its join
        // button showing means that load has finished.
        HostApplication.runUntil(() -> again.mJoin.getVisibility() == View.VISIBLE);
        // With 0 steps the dialog offers one step above the 200 yuan start price: 200 + 20 = 220.
        offer(again, 0);
        assertEquals(detail.getString(R.string.offer_success), ShadowToast.getTextOfLatestToast());

        // The offer_detail view opens the history screen, and the test waits until its list has at
        // least one row.
        OfferHistoryActivity history = open(again, again.findViewById(R.id.offer_detail), OfferHistoryActivity.class);
        HostApplication.runUntil(() -> Screens.count(history.findViewById(R.id.recyclerView)) > 0);
        View bid = row((android.support.v7.widget.RecyclerView) history.findViewById(R.id.recyclerView), 0);
        // the top bid, in yuan as the detail shows the price (the seed's start price is 200 yuan)
        HostApplication.runUntil(() -> price(again).endsWith(detail.getString(R.string.yuan)));
        // The price read after the wait above, amount and yuan string together, must appear in the
        // first history row.
        assertTrue(shows(bid, price(again)));
        assertTrue(shows(bid, "Dave Zhang"));
    }

    @Test
    public void tooLittleTimeOrMoneyToJoinLeadsToBuyingOrTopUp() {
        AuctionDetailActivity byTime = underway("bob", "bob12345", 1);
        // For this user, auction 9 costs more time than they hold, so join shows a dialog with the
        // time_not_enough text rather than opening a form.
        byTime.mJoin.performClick();
        assertTrue(shows(latestDialog().getWindow().getDecorView(), byTime.getString(R.string.exchange_group_time_not_enough)));

        // Position 0 is the money auction, so this dialog carries the money_not_enough text
        // instead.
        AuctionDetailActivity byMoney = underway("bob", "bob12345", 0);
        byMoney.mJoin.performClick();
        assertTrue(shows(latestDialog().getWindow().getDecorView(), byMoney.getString(R.string.exchange_group_money_not_enough)));
    }

    @Test
    public void anotherUsersBidReachesTheOpenDetailOverMqtt() {
        // The user watches auction 13 at position 0, whose step is 20 yuan.
        AuctionDetailActivity detail = underway("alice", "alice123", 0);
        // a message of another type handed to the screen leaves it as it was
        detail.getCurrentPrice(new MqttMessageHolder("time/user/10001", new OrderMqttMsg("1")));
        // The MQTT channel is awaited before the other account posts its bid, so the message that
        // bid triggers is not sent before the screen can take it.
        MqttChannelTest.awaitChannel();

        // Everything from the first non-digit on is dropped, so a price of 200 followed by the
        // yuan string parses as 200.
        long shown = Long.parseLong(price(detail).replaceAll("\\D.*", ""));
        String next = String.valueOf(shown + 20);
        // A second seeded account bids one 20 yuan step above the shown price through its own
        // session. The amount goes in hundredths of a yuan, so a shown 200 is sent as 220 * 100 =
        // 22000.
        new PeerClient(server.baseUrl(), "star_chen", "star1234").call("POST", "auction/bid", "eid", "13", "bid_price", (shown + 20) * 100 + "");
        // The test never reloads the detail, so the new price can only reach it through the
        // message the server pushes.
        HostApplication.runUntil(() -> price(detail).startsWith(next));
        // The whole text must be the new amount immediately followed by the yuan string.
        assertEquals(next + detail.getString(R.string.yuan), price(detail));
    }

    @Test
    public void bidDialogMovesByStepsAndStaysAStepAboveTheCurrentPrice() {
        AuctionDetailActivity detail = underway("alice", "alice123", 1);
        // Auction 9's current bid, as shown on the detail, is the base for the dialog's steps of
        // 60 s.
        long current = Long.parseLong(price(detail).replaceAll("\\D.*", ""));
        detail.mJoin.performClick();
        Dialog dialog = latestDialog();
        // This view holds the bid that the dialog would offer.
        TextView bid = (TextView) dialog.findViewById(R.id.current_price);
        // the window gains focus once shown, as on a device
        dialog.onWindowFocusChanged(true);
        HostApplication.runUntil(() -> true);
        // sub from the starting bid does not go lower, so the offer stays at current + 60, one
        // step above the top bid.
        dialog.findViewById(R.id.sub).performClick();
        assertEquals(String.valueOf(current + 60), bid.getText().toString());
        HostApplication.runUntil(() -> true);
        // add moves the offer up one 60 s step, to current + 120.
        dialog.findViewById(R.id.add).performClick();
        assertEquals(String.valueOf(current + 120), bid.getText().toString());
        HostApplication.runUntil(() -> true);
        // sub brings it back to current + 60; the looper runs between each pair of taps so none of
        // them is dropped.
        dialog.findViewById(R.id.sub).performClick();
        assertEquals(String.valueOf(current + 60), bid.getText().toString());
    }
}
