/*
 * Binds the list screen's four tab labels, their indicator bars, the pager and the back button
 * into the activity, and hooks the four tab layouts to its onClick. Every lookup is required and
 * fails on a missing or mistyped view. unbind nulls those fields, detaches the four listeners and
 * throws if run a second time.
 */
package com.syrator.time.ui.activity.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.time.R;

public class ExchangeGroupListActivity_ViewBinding implements Unbinder {
    private ExchangeGroupListActivity target;

    /**
     * The tab layouts have no activity field, so these references exist only so unbind can remove
     * their click listeners.
     */
    private View preLayoutView;
    private View goingLayoutView;
    private View pastLayoutView;
    private View joinLayoutView;

    @UiThread
    public ExchangeGroupListActivity_ViewBinding(final ExchangeGroupListActivity target, View source) {
        this.target = target;

        // 即将开始
        target.mPreTab = Utils.findRequiredViewAsType(source, R.id.pre_tab, "field 'mPreTab'", TextView.class);
        // Indicator bars are bound as plain View without a cast, which is all updateTabs needs to
        // change their backgrounds.
        target.mPreTabBg = Utils.findRequiredView(source, R.id.pre_tab_bg, "field 'mPreTabBg'");
        // 已开始
        target.mGoingTab = Utils.findRequiredViewAsType(source, R.id.going_tab, "field 'mGoingTab'", TextView.class);
        target.mGoingTabBg = Utils.findRequiredView(source, R.id.going_tab_bg, "field 'mGoingTabBg'");
        // 已结束
        target.mPastTab = Utils.findRequiredViewAsType(source, R.id.past_tab, "field 'mPastTab'", TextView.class);
        target.mPastTabBg = Utils.findRequiredView(source, R.id.past_tab_bg, "field 'mPastTabBg'");
        // 已参与
        target.mJoinTab = Utils.findRequiredViewAsType(source, R.id.join_tab, "field 'mJoinTab'", TextView.class);
        target.mJoinTabBg = Utils.findRequiredView(source, R.id.join_tab_bg, "field 'mJoinTabBg'");
        target.mVp = Utils.findRequiredViewAsType(source, R.id.container, "field 'mVp'", ViewPager.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
        // 即将开始
        View view = Utils.findRequiredView(source, R.id.pre_layout, "method 'onClick'");
        preLayoutView = view;
        // The debouncing base class drops further clicks on any debounced view until the main
        // thread runs the re-enable step it posts, so a double tap cannot fire two page changes at
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // 已开始
        view = Utils.findRequiredView(source, R.id.going_layout, "method 'onClick'");
        goingLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // 已结束
        view = Utils.findRequiredView(source, R.id.past_layout, "method 'onClick'");
        pastLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // 已参与
        view = Utils.findRequiredView(source, R.id.join_layout, "method 'onClick'");
        joinLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeGroupListActivity target = this.target;
        // The target field is nulled before the activity's fields are cleared, so a repeated
        // unbind throws at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // 即将开始
        target.mPreTab = null;
        target.mPreTabBg = null;
        // 已开始
        target.mGoingTab = null;
        target.mGoingTabBg = null;
        // 已结束
        target.mPastTab = null;
        target.mPastTabBg = null;
        // 已参与
        target.mJoinTab = null;
        target.mJoinTabBg = null;
        target.mVp = null;
        target.mBack = null;

        // Detaching the listeners ends the views' link to the activity through the captured
        // target; this relies on the constructor having set all four references.
        preLayoutView.setOnClickListener(null);
        preLayoutView = null;
        goingLayoutView.setOnClickListener(null);
        goingLayoutView = null;
        pastLayoutView.setOnClickListener(null);
        pastLayoutView = null;
        joinLayoutView.setOnClickListener(null);
        joinLayoutView = null;
    }
}
