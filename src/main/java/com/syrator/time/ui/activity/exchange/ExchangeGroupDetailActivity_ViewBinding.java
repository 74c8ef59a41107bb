/*
 * Finds the detail screen's views in the inflated source hierarchy, stores them in the activity's
 * fields, and wires three clickable views to the activity's single onClick. The constructor must
 * run after the layout is in place, because each lookup is required and fails on a missing or
 * mistyped view. unbind reverses this work by nulling the activity's fields and detaching the
 * listeners, and it may run only once per binding.
 */
package com.syrator.time.ui.activity.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.ui.widget.textview.ReadMoreTextView;
import com.syrator.time.R;
import com.syrator.time.ui.widget.OffGroupLayout;
import com.syrator.time.ui.widget.OverScrollRecyclerView;

public class ExchangeGroupDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the target only between construction and unbind; a null value marks the binding as
     * already cleared.
     */
    private ExchangeGroupDetailActivity target;

    /**
     * The clickable views are kept here, not just in the activity, so unbind can remove their
     * listeners even though the video and offline views have no activity field.
     */
    private View exchangeBtnView;
    private View videoRlView;
    private View offlineView;

    @UiThread
    public ExchangeGroupDetailActivity_ViewBinding(final ExchangeGroupDetailActivity target, View source) {
        this.target = target;

        // 滚动容器
        target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'mScroll'", NestedScrollView.class);
        // 简介
        target.mIntroduceTv = Utils.findRequiredViewAsType(source, R.id.exchange_intro_tv, "field 'mIntroduceTv'", ReadMoreTextView.class);
        // 拥有的
        target.mHaveTv = Utils.findRequiredViewAsType(source, R.id.have_tv, "field 'mHaveTv'", TextView.class);
        // Each required lookup throws an IllegalStateException naming the quoted field when the id
        // is absent or the view has another type, so a layout change fails at binding time rather
        // than later.
        target.mCoversRl = Utils.findRequiredViewAsType(source, R.id.covers_rlv, "field 'mCoversRl'", RecyclerView.class);
        target.mScrollRlv = Utils.findRequiredViewAsType(source, R.id.others_rl, "field 'mScrollRlv'", OverScrollRecyclerView.class);
        // 视频内容图标
        target.mVideoImg = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'mVideoImg'", WebImageView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mNameTv'", TextView.class);
        // 结束时间
        target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'mEndTimeTv'", TextView.class);
        // 其它介绍
        target.mOtherLl = Utils.findRequiredViewAsType(source, R.id.other_introduce_ll, "field 'mOtherLl'", ConstraintLayout.class);
        target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", WebImageView.class);
        // 视频介绍
        target.mVideoIntro = Utils.findRequiredViewAsType(source, R.id.video_introduce_ll, "field 'mVideoIntro'", ConstraintLayout.class);
        target.mExchangeTv = Utils.findRequiredViewAsType(source, R.id.exchange_need_tv, "field 'mExchangeTv'", TextView.class);
        // 兑换按钮
        View view = Utils.findRequiredView(source, R.id.exchange_btn, "field 'mExchangeBtn' and method 'onClick'");
        // The button is looked up once and then cast, because the same view serves both as the
        // mExchangeBtn field and as a click source.
        target.mExchangeBtn = Utils.castView(view, R.id.exchange_btn, "field 'mExchangeBtn'", TextView.class);
        exchangeBtnView = view;
        // All three listeners forward to the same target.onClick, so the activity must tell the
        // exchange button, the video area and the offline view apart by the clicked view's id. The
        // debouncing base class drops further clicks on any debounced view until the main thread
        // runs the re-enable step it posts.
        exchangeBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // 内容布局
        target.mContent = Utils.findRequiredView(source, R.id.content, "field 'mContent'");
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NHTitleBar.class);
        target.mGriv = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGriv'", RecyclerView.class);
        // 标题
        target.mRecmdTitle = Utils.findRequiredViewAsType(source, R.id.recmd_title, "field 'mRecmdTitle'", TextView.class);
        target.mOffLayout = Utils.findRequiredViewAsType(source, R.id.off_layout, "field 'mOffLayout'", OffGroupLayout.class);
        // 兑换tip
        target.mGroupCntTip = Utils.findRequiredViewAsType(source, R.id.group_count_tip, "field 'mGroupCntTip'", TextView.class);
        // 商品布局
        target.mGroupLayout = Utils.findRequiredViewAsType(source, R.id.group_layout, "field 'mGroupLayout'", FrameLayout.class);
        // 视频
        view = Utils.findRequiredView(source, R.id.video_rl, "method 'onClick'");
        videoRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // 商品已下线
        view = Utils.findRequiredView(source, R.id.view_offline, "method 'onClick'");
        offlineView = view;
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
        // The target is copied to a local and the field is nulled before clearing, so a second
        // unbind call hits the null check and throws instead of clearing twice.
        ExchangeGroupDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // 滚动容器
        target.mScroll = null;
        // 简介
        target.mIntroduceTv = null;
        // 拥有的
        target.mHaveTv = null;
        target.mCoversRl = null;
        target.mScrollRlv = null;
        // 视频内容图标
        target.mVideoImg = null;
        target.mNameTv = null;
        // 结束时间
        target.mEndTimeTv = null;
        // 其它介绍
        target.mOtherLl = null;
        target.mCover = null;
        // 视频介绍
        target.mVideoIntro = null;
        target.mExchangeTv = null;
        // 兑换按钮
        target.mExchangeBtn = null;
        // 内容布局
        target.mContent = null;
        target.mTitleBar = null;
        target.mGriv = null;
        // 标题
        target.mRecmdTitle = null;
        target.mOffLayout = null;
        // tip
        target.mGroupCntTip = null;
        // 商品
        target.mGroupLayout = null;

        // Removing the listeners ends the views' reference to the activity through the anonymous
        // listeners. These calls assume the constructor completed, since that is where the three
        // view fields are set.
        exchangeBtnView.setOnClickListener(null);
        exchangeBtnView = null;
        videoRlView.setOnClickListener(null);
        videoRlView = null;
        offlineView.setOnClickListener(null);
        offlineView = null;
    }
}
