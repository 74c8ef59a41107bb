/*
 * Binds BuyFragment's count label on top of the views that PreFragment_ViewBinding binds for the
 * base class, which the super call handles first.
 */
package com.syrator.time.ui.fragment.traderecord;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.syrator.time.R;

public class BuyFragment_ViewBinding extends PreFragment_ViewBinding {
  private BuyFragment target;

  @UiThread
  public BuyFragment_ViewBinding(BuyFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'mTvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    BuyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCount = null;

    // The subclass field is cleared first; the parent's unbind then handles the inherited fields.
    super.unbind();
  }
}
