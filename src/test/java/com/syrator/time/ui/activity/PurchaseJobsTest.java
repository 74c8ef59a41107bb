package com.syrator.time.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syrator.planet.HostApplication;
import com.syrator.time.R;
import com.syrator.time.ui.fragment.traderecord.BuyFragment;
import com.syrator.time.ui.fragment.traderecord.ExchangeFragment;
import com.syrator.time.ui.fragment.traderecord.PreFragment;
import com.syrator.time.ui.fragment.traderecord.TransFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    private static RecyclerView list(TradeRecordListActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == type && fragment.getView() != null) {
                return (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    private static TradeRecordListActivity openTradeRecords() {
        MyActivity me = Robolectric.buildActivity(MyActivity.class).setup().get();
        Jobs.click(me.findViewById(R.id.appointment_cell));
        return Jobs.next(TradeRecordListActivity.class);
    }

    @Test
    public void tradeRecordsListEachOfTheFourTabs() {
        HostApplication.signIn("alice", "alice123");
        TradeRecordListActivity activity = openTradeRecords();
        int[] tabs = {R.id.pre_tab, R.id.buy_tab, R.id.exchange_tab, R.id.trans_tab};
        Class[] pages = {PreFragment.class, BuyFragment.class, ExchangeFragment.class, TransFragment.class};

        for (int i = 0; i < tabs.length; i++) {
            Jobs.click(activity.findViewById(tabs[i]));
            Class<? extends Fragment> page = pages[i];
            HostApplication.runUntil(() -> Jobs.rows(list(activity, page)) > 0);
            assertTrue(page.getSimpleName(), Jobs.rows(list(activity, page)) > 0);
        }
    }

    @Test
    public void cancellingAPreOrderFromTheRecordsUpdatesItsRow() {
        HostApplication.signIn("alice", "alice123");
        TradeRecordListActivity activity = openTradeRecords();
        HostApplication.runUntil(() -> Jobs.rows(list(activity, PreFragment.class)) > 0);
        RecyclerView rows = list(activity, PreFragment.class);
        assertEquals(View.VISIBLE, Jobs.row(rows, 0).findViewById(R.id.tvCancel).getVisibility());

        Jobs.click(Jobs.row(rows, 0).findViewById(R.id.tvCancel));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HostApplication.runUntil(() -> Jobs.row(rows, 0).findViewById(R.id.tvCancel).getVisibility() != View.VISIBLE);

        assertEquals(View.GONE, Jobs.row(rows, 0).findViewById(R.id.tvCancel).getVisibility());
        assertEquals(activity.getString(R.string.canceled), ((TextView) Jobs.row(rows, 0).findViewById(R.id.tvState)).getText().toString());
    }
}
