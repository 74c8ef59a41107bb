/*
 * Draws optional header and footer banners on market list screens. The banner images come from the
 * shared trade config in MarketRecordListActivity.tradeConfig. Banners load once the activity is
 * created, and again whenever a TradeConfigEvent arrives over the event bus; the fragment
 * registers in onAttach and unregisters in onDetach. Subclasses opt in by overriding
 * shouldShowBackground. Once a BaseQuickAdapter is set, they may call addSpacerView so the last
 * rows stay clear of a footer banner; the spacer is removed again with the view.
 */
package com.syrator.time.ui.fragment.market;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.eldabex.base.log.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.ui.fragment.BaseFragment;
import com.syrator.time.R;
import com.syrator.time.event.TradeConfigEvent;
import com.syrator.time.ui.activity.market.MarketRecordListActivity;
import com.syrator.time.ui.widget.DisplayStatusViewLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自定义背景
 */

public class BaseMarketFragment extends BaseFragment {
    /**
     * Set by BaseMarketFragment_ViewBinding and public, so subclasses use the status layout and
     * list directly.
     */
    @BindView(R.id.status_layout)
    public DisplayStatusViewLayout mStatusLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Footer view added by addSpacerView. Non-null means one is already in the adapter, so
     * repeated calls add no second spacer.
     */
    private View spacerView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadBackgroundLogo();
    }

    /**
     * Does nothing unless the subclass opts in, the fragment is added and the config is present. A
     * config that arrives later reaches this same method through getTradeConfig.
     */
    private void loadBackgroundLogo() {
        Logger.debug("exec doLoadBackgroundLogo()");
        if (shouldShowBackground()) {
            if (isAdded() && MarketRecordListActivity.tradeConfig != null) {
                final String headerUrl = MarketRecordListActivity.tradeConfig.background_header;
                Logger.debug("header url: " + headerUrl);
                if (!TextUtils.isEmpty(headerUrl)) {
                    mStatusLayout.showTopBanner(headerUrl);
                }
                String footerUrl = MarketRecordListActivity.tradeConfig.background_footer;
                Logger.debug("footer url: " + footerUrl);
                if (!TextUtils.isEmpty(footerUrl)) {
                    mStatusLayout.showBottomBanner(footerUrl);
                }
                // Keeps the top banner visible only while the list sits at its top.
                // canScrollVertically(-1) turns true once any row has scrolled past, which hides
                // the banner; scrolling back up shows it again with the headerUrl captured above.
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        // The listener can still fire after unbind has cleared the layout field.
                        if (mStatusLayout == null) {
                            return;
                        }
                        if (recyclerView.canScrollVertically(-1)) {
                            mStatusLayout.hideTopBanner();
                        } else {
                            mStatusLayout.showTopBanner(headerUrl);
                        }
                    }
                });
            }
        }
    }

    /**
     * Returning false keeps banners off and the spacer at its small height; subclasses override
     * this to turn them on.
     */
    protected boolean shouldShowBackground() {
        return false;
    }

    /**
     * Works only with a BaseQuickAdapter, so call it after the adapter is attached; with any other
     * adapter, or none, nothing is added.
     */
    protected void addSpacerView() {
        if (isAdded() && spacerView == null) {
            if (recyclerView.getAdapter() instanceof BaseQuickAdapter) {
                spacerView = new View(getContext());
                // -1 is MATCH_PARENT width; the height comes from getFooterHeight.
                spacerView.setLayoutParams(new LinearLayout.LayoutParams(-1, getFooterHeight()));
                ((BaseQuickAdapter) recyclerView.getAdapter()).addFooterView(spacerView);
            }
        }
    }

    /**
     * Uses the tall footer dimension when a footer banner will be drawn, otherwise a 10dp gap.
     */
    private int getFooterHeight() {
        return hasBackgroundFooter() ?
                getResources().getDimensionPixelSize(R.dimen.trade_recycler_view_footer_height) :
                getResources().getDimensionPixelSize(R.dimen.dp_10);
    }

    private boolean hasBackgroundFooter() {
        return shouldShowBackground() && MarketRecordListActivity.tradeConfig != null &&
                !TextUtils.isEmpty(MarketRecordListActivity.tradeConfig.background_footer);
    }

    /**
     * Delivered on the main thread, so the banner views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTradeConfig(TradeConfigEvent event) {
        Logger.debug("receive TradeConfigEvent.");
        loadBackgroundLogo();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Takes the spacer out of the adapter and clears the field, so a recreated view can add a
        // fresh one.
        if (spacerView != null) {
            ((BaseQuickAdapter) recyclerView.getAdapter()).removeFooterView(spacerView);
            spacerView = null;
        }
    }
}
