/*
 * Drives the purchase flows against a running backend: the four trade-record tabs, cancelling a
 * pre-order from the records, buying now, paying or cancelling an unpaid order from its detail,
 * and refusing a count over what is left. order is the shared buying path: product detail, buy
 * screen, typed count, buy, and a wait until the pay dialog shows; each test then confirms, closes
 * or inspects that dialog. list finds a tab's RecyclerView through its fragment and returns null
 * before that fragment's view exists, which Jobs.rows counts as zero rows. Screens reached by
 * clicks are taken from the application's queue of started activities, so each Jobs.next follows
 * the click that started its screen.
 */
package com.syrator.time.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syrator.planet.BackendTest;
import com.syrator.planet.HostApplication;
import com.syrator.planet.ui.activity.MainActivity;
import com.syrator.time.R;
import com.syrator.time.ui.widget.PayDetailDialog;
import com.syrator.time.ui.fragment.traderecord.BuyFragment;
import com.syrator.time.ui.fragment.traderecord.ExchangeFragment;
import com.syrator.time.ui.fragment.traderecord.PreFragment;
import com.syrator.time.ui.fragment.traderecord.TransFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest extends BackendTest {
    /**
     * Matches the fragment's exact class, not a subclass, and skips fragments whose view is not
     * yet created.
     */
    private static RecyclerView list(TradeRecordListActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == type && fragment.getView() != null) {
                return (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    private static TradeRecordListActivity openTradeRecords() {
        // The records open from MyActivity's appointment cell, the path a user takes.
        MyActivity me = Robolectric.buildActivity(MyActivity.class).setup().get();
        Jobs.click(me.findViewById(R.id.appointment_cell));
        return Jobs.next(TradeRecordListActivity.class);
    }

    @Test
    public void tradeRecordsListEachOfTheFourTabs() {
        HostApplication.signIn("alice", "alice123");
        TradeRecordListActivity activity = openTradeRecords();
        // tabs and pages are parallel arrays: the fragment class at each index must be the page
        // its tab shows.
        int[] tabs = {R.id.pre_tab, R.id.buy_tab, R.id.exchange_tab, R.id.trans_tab};
        Class[] pages = {PreFragment.class, BuyFragment.class, ExchangeFragment.class, TransFragment.class};

        for (int i = 0; i < tabs.length; i++) {
            Jobs.click(activity.findViewById(tabs[i]));
            // Copied to a local so the lambda below captures an effectively final value.
            Class<? extends Fragment> page = pages[i];
            HostApplication.runUntil(() -> Jobs.rows(list(activity, page)) > 0);
            assertTrue(page.getSimpleName(), Jobs.rows(list(activity, page)) > 0);
        }
    }

    /** alice's trade records, on the pre-order tab, its rows shown. */
    private static RecyclerView alicesPreOrders() {
        HostApplication.signIn("alice", "alice123");
        TradeRecordListActivity activity = openTradeRecords();
        HostApplication.runUntil(() -> Jobs.rows(list(activity, PreFragment.class)) > 0);
        return list(activity, PreFragment.class);
    }

    @Test
    public void cancellingAPreOrderFromTheRecordsUpdatesItsRow() {
        RecyclerView rows = alicesPreOrders();
        // The newest pre-order must still be cancellable for the test to start.
        assertEquals(View.VISIBLE, Jobs.row(rows, 0).findViewById(R.id.tvCancel).getVisibility());

        Jobs.click(Jobs.row(rows, 0).findViewById(R.id.tvCancel));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the row to be rebound after the confirmed cancel.
        HostApplication.runUntil(() -> Jobs.row(rows, 0).findViewById(R.id.tvCancel).getVisibility() != View.VISIBLE);

        assertEquals(View.GONE, Jobs.row(rows, 0).findViewById(R.id.tvCancel).getVisibility());
        assertEquals(rows.getContext().getString(R.string.canceled), ((TextView) Jobs.row(rows, 0).findViewById(R.id.tvState)).getText().toString());
        // the refund is not known until the list is loaded again: no "Refund ¥0.00"
        assertEquals(View.GONE, Jobs.row(rows, 0).findViewById(R.id.tvReturn).getVisibility());
    }

    @Test
    public void aPreOrderRowShowsTheAmountPreOrdered() {
        RecyclerView rows = alicesPreOrders();

        // alice's oldest pre-order, of 600 s, was cancelled
        assertEquals("600", ((TextView) Jobs.row(rows, Jobs.rows(rows) - 1).findViewById(R.id.tvCount)).getText().toString());
    }

    /** The product's buy screen, reached from its detail, with the count typed and the order made. */
    private static PreSaleActivity order(String productId, String count) {
        // Starts from a live MainActivity, as the home screen does.
        ProductDetailActivity.start(Robolectric.buildActivity(MainActivity.class).setup().get(), productId);
        ProductDetailActivity detail = Jobs.next(ProductDetailActivity.class);
        HostApplication.runUntil(() -> detail.mPriceTv.getText().length() > 0);
        Jobs.click(detail.mBuyBtn);
        PreSaleActivity presale = Jobs.next(PreSaleActivity.class);
        // The buy screen's name text marks its data as loaded before a count is typed.
        HostApplication.runUntil(() -> presale.mNameTv.getText().length() > 0);
        presale.mCountEt.setText(count);
        Jobs.click(presale.mBuyBtn);
        // The pay dialog appears only after the order is accepted, so this wait ends only for an
        // accepted order.
        HostApplication.runUntil(() -> ShadowDialog.getLatestDialog() instanceof PayDetailDialog);
        return presale;
    }

    @Test
    public void buyNowPaysTheOrderAndShowsItsDetail() {
        HostApplication.signIn("dave", "dave1234");
        // Product 1 is bought here by a different account from the one whose limit
        // countsOverWhatIsLeftToBuyAreRefusedBeforeAnOrder finds used up.
        PreSaleActivity presale = order("1", "10");

        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        // The buy screen finishes on success and starts the order detail, which is read next.
        HostApplication.runUntil(presale::isFinishing);
        OrderDetailActivity detail = Jobs.next(OrderDetailActivity.class);

        assertEquals(presale.getString(R.string.trade_success), ShadowToast.getTextOfLatestToast());
        assertEquals(presale.getString(R.string.purchase_success), Jobs.text(detail, R.id.tvStatus));
    }

    @Test
    public void preOrderLeftUnpaidIsPaidFromItsDetail() {
        HostApplication.signIn("alice", "alice123");
        order("3", "10");
        // Closing the pay dialog leaves the order unpaid but still opens its detail, in the
        // waiting state.
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.close_iv));
        OrderDetailActivity detail = Jobs.next(OrderDetailActivity.class);
        assertEquals(detail.getString(R.string.trade_waiting), Jobs.text(detail, R.id.tvStatus));

        Jobs.click(detail.findViewById(R.id.pay));
        // The latest dialog may still be the closed one, so isShowing tells the new pay dialog
        // apart from it.
        HostApplication.runUntil(() -> ShadowDialog.getLatestDialog() instanceof PayDetailDialog && ShadowDialog.getLatestDialog().isShowing());
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        HostApplication.runUntil(() -> Jobs.text(detail, R.id.tvStatus).equals(detail.getString(R.string.trade_success)));

        assertEquals(detail.getString(R.string.trade_success), Jobs.text(detail, R.id.tvStatus));
        // A paid order's detail hides its action buttons.
        assertEquals(View.GONE, detail.findViewById(R.id.button_layout).getVisibility());
    }

    @Test
    public void unpaidOrderIsCancelledFromItsDetail() {
        HostApplication.signIn("dave", "dave1234");
        order("1", "5");
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.close_iv));
        OrderDetailActivity detail = Jobs.next(OrderDetailActivity.class);

        Jobs.click(detail.findViewById(R.id.cancel));
        // Waits for the cancel request to return and the status to change.
        HostApplication.runUntil(() -> Jobs.text(detail, R.id.tvStatus).equals(detail.getString(R.string.trade_cancel)));

        assertEquals(detail.getString(R.string.trade_cancel), Jobs.text(detail, R.id.tvStatus));
        assertEquals(View.GONE, detail.findViewById(R.id.button_layout).getVisibility());
    }

    @Test
    public void countsOverWhatIsLeftToBuyAreRefusedBeforeAnOrder() {
        HostApplication.signIn("alice", "alice123");
        ProductDetailActivity.start(Robolectric.buildActivity(MainActivity.class).setup().get(), "1");
        ProductDetailActivity detail = Jobs.next(ProductDetailActivity.class);
        HostApplication.runUntil(() -> detail.mPriceTv.getText().length() > 0);
        Jobs.click(detail.mBuyBtn);
        PreSaleActivity presale = Jobs.next(PreSaleActivity.class);
        HostApplication.runUntil(() -> presale.mNameTv.getText().length() > 0);

        // alice already holds the 3600 s one user may buy of this product
        presale.mCountEt.setText("10");
        Jobs.click(presale.mBuyBtn);

        // Nothing is left to buy, so the formatted error names 0 and no pay dialog opens.
        assertEquals(presale.getString(R.string.exceed_max_presell, 0), presale.mErrorTv.getText().toString());
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof PayDetailDialog));
    }
}
