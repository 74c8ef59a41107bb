/*
 * Connects ExchangeCenterFragment to its inflated layout: the constructor looks up each view field
 * by id and assigns it with the declared type, and unbind sets all of them back to null. The
 * fragment's onDestroyView reaches unbind through the Unbinder kept from onCreateView. Every bound
 * field is null from that call until the next onCreateView.
 */
package com.syrator.time.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.PagerIndicator.CirclePageIndicator;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;
import com.syrator.time.ui.widget.OverScrollRecyclerView;

public class ExchangeCenterFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  private ExchangeCenterFragment target;

  @UiThread
  public ExchangeCenterFragment_ViewBinding(ExchangeCenterFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent from the layout
    // or the view is of another type. A layout change must therefore keep every id and class used
    // here.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mPageIndicator = Utils.findRequiredViewAsType(source, R.id.pageIndicator, "field 'mPageIndicator'", CirclePageIndicator.class);
    target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'mBannerLayout'", RelativeLayout.class);
    target.mTab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'mTab1'", TextView.class);
    target.mTab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'mTab2'", TextView.class);
    target.mTab3 = Utils.findRequiredViewAsType(source, R.id.tab3, "field 'mTab3'", TextView.class);
    target.mTab4 = Utils.findRequiredViewAsType(source, R.id.tab4, "field 'mTab4'", TextView.class);
    target.mOfflineTitleLayout = Utils.findRequiredViewAsType(source, R.id.offline_title_layout, "field 'mOfflineTitleLayout'", LinearLayout.class);
    target.mOfflineOverScrollView = Utils.findRequiredViewAsType(source, R.id.offline_recom_recyclerview, "field 'mOfflineOverScrollView'", OverScrollRecyclerView.class);
    target.mOnlineTitleLayout = Utils.findRequiredViewAsType(source, R.id.online_title_layout, "field 'mOnlineTitleLayout'", LinearLayout.class);
    target.mOnlineOverScrollView = Utils.findRequiredViewAsType(source, R.id.online_recom_recyclerview, "field 'mOnlineOverScrollView'", OverScrollRecyclerView.class);
    target.mPtrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'mPtrLayout'", SPtrFrameLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mOfflineTitle = Utils.findRequiredViewAsType(source, R.id.offline_title, "field 'mOfflineTitle'", TextView.class);
    target.mOfflineSeeAll = Utils.findRequiredViewAsType(source, R.id.offline_seeall, "field 'mOfflineSeeAll'", TextView.class);
    // mOnlineTitle is bound to the id down_title, not to an online_ id, so renaming either side
    // means changing this line.
    target.mOnlineTitle = Utils.findRequiredViewAsType(source, R.id.down_title, "field 'mOnlineTitle'", TextView.class);
    target.mOnlineSeeAll = Utils.findRequiredViewAsType(source, R.id.online_seeall, "field 'mOnlineSeeAll'", TextView.class);
    target.mTab2Dot = Utils.findRequiredViewAsType(source, R.id.tab2_dot, "field 'mTab2Dot'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ExchangeCenterFragment target = this.target;
    // A second unbind throws, so onDestroyView must run only once for each bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed view hierarchy be released while the fragment instance
    // lives on. Later code then sees null rather than stale views.
    target.mViewPager = null;
    target.mPageIndicator = null;
    target.mBannerLayout = null;
    target.mTab1 = null;
    target.mTab2 = null;
    target.mTab3 = null;
    target.mTab4 = null;
    target.mOfflineTitleLayout = null;
    target.mOfflineOverScrollView = null;
    target.mOnlineTitleLayout = null;
    target.mOnlineOverScrollView = null;
    target.mPtrLayout = null;
    target.mScrollView = null;
    target.mOfflineTitle = null;
    target.mOfflineSeeAll = null;
    target.mOnlineTitle = null;
    target.mOnlineSeeAll = null;
    target.mTab2Dot = null;
  }
}
