/*
 * Binds six date-row and list views of TodayPastOrderEntrustFragment to its fields and later
 * clears them. The constructor lets the superclass binding run first, then looks up each id in the
 * inflated view. unbind reverses this by nulling the fields before handing off to the superclass.
 * The fragment gets this object through ButterKnife.bind in onCreateView and releases it in
 * onDestroyView.
 */
package com.syrator.time.ui.fragment.market;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;

public class TodayPastOrderEntrustFragment_ViewBinding extends BaseMarketFragment_ViewBinding {
  private TodayPastOrderEntrustFragment target;

  @UiThread
  public TodayPastOrderEntrustFragment_ViewBinding(TodayPastOrderEntrustFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // keep all six ids.
    target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'mStartTimeTv'", TextView.class);
    target.mLine = Utils.findRequiredViewAsType(source, R.id.line, "field 'mLine'", ImageView.class);
    target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'mEndTimeTv'", TextView.class);
    target.mTimeLayout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'mTimeLayout'", RelativeLayout.class);
    target.mLayoutLoadmore = Utils.findRequiredViewAsType(source, R.id.layout_loadmore, "field 'mLayoutLoadmore'", LoadMoreRecyclerViewContainer.class);
    target.mLayoutPtr = Utils.findRequiredViewAsType(source, R.id.layout_ptr, "field 'mLayoutPtr'", SPtrFrameLayout.class);
  }

  @Override
  public void unbind() {
    TodayPastOrderEntrustFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartTimeTv = null;
    target.mLine = null;
    target.mEndTimeTv = null;
    target.mTimeLayout = null;
    target.mLayoutLoadmore = null;
    target.mLayoutPtr = null;

    // The superclass fields are released after this class's own.
    super.unbind();
  }
}
