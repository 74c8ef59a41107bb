/*
 * Binds five views of the inflated layout into a MarketPositionFragment on top of what
 * BaseMarketFragment_ViewBinding binds, and clears them again. The constructor lets the base
 * binding fill its own fields first and then looks up the five views by id. unbind clears these
 * fields before handing off to the base unbind.
 */
package com.syrator.time.ui.fragment.market;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;

public class MarketPositionFragment_ViewBinding extends BaseMarketFragment_ViewBinding {
  private MarketPositionFragment target;

  @UiThread
  public MarketPositionFragment_ViewBinding(MarketPositionFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class. The quoted field name only labels that error message.
    target.mLayoutPtr = Utils.findRequiredViewAsType(source, R.id.layout_ptr, "field 'mLayoutPtr'", SPtrFrameLayout.class);
    target.mLoadmore = Utils.findRequiredViewAsType(source, R.id.layout_loadmore, "field 'mLoadmore'", LoadMoreRecyclerViewContainer.class);
    target.mHoldValue = Utils.findRequiredViewAsType(source, R.id.holding_value, "field 'mHoldValue'", TextView.class);
    target.mTotalCell = Utils.findRequiredViewAsType(source, R.id.total_value_cell, "field 'mTotalCell'", LinearLayout.class);
    target.mTabCell = Utils.findRequiredViewAsType(source, R.id.tab_cell, "field 'mTabCell'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MarketPositionFragment target = this.target;
    // Unbinding twice is a caller error and fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutPtr = null;
    target.mLoadmore = null;
    target.mHoldValue = null;
    target.mTotalCell = null;
    target.mTabCell = null;

    // The base binding clears its own fields last, after this subclass has cleared its fields.
    super.unbind();
  }
}
