/*
 * Connects ChatActivity's four view fields and its record button click to a view tree. The
 * constructor looks up each view by id and type and fails on a missing or mistyped one. The record
 * button's clicks go through a DebouncingOnClickListener that forwards to ChatActivity.onClick.
 * recordBtn is kept so unbind can detach that listener later. unbind clears the target first, so a
 * second call throws.
 */
package com.syrator.time.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;

public class ChatActivity_ViewBinding implements Unbinder {
    private ChatActivity target;

    /**
     * Held only so that unbind can remove the click listener it set.
     */
    private View recordBtn;

    @UiThread
    public ChatActivity_ViewBinding(final ChatActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", NHTitleBar.class);
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.layout_ptr, "field 'mPtrFrameLayout'", SPtrFrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.layout_loadmore, "field 'mContainer'", LoadMoreRecyclerViewContainer.class);
        // The quoted method name only labels the error raised if the button is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.record_btn, "method 'onClick'");
        recordBtn = view;
        // DebouncingOnClickListener filters rapid repeated taps before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mPtrFrameLayout = null;
        target.mRecyclerView = null;
        target.mContainer = null;

        // Removing the listener stops the button from keeping the activity reachable through the
        // listener's captured target.
        recordBtn.setOnClickListener(null);
        recordBtn = null;
    }
}
