/*
 * Extends the parent binding so the subclass's shadowing title and recycler fields are bound too,
 * after the parent has bound its own fields.
 */
package com.syrator.time.ui.activity.exchange;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class ExchangesOfflineHotActivity_ViewBinding extends ExchangesOffLineActivity_ViewBinding {
  /**
   * Kept apart from the parent binding's private target, so each layer checks and clears its own.
   */
  private ExchangesOfflineHotActivity target;

  @UiThread
  public ExchangesOfflineHotActivity_ViewBinding(ExchangesOfflineHotActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", NHTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExchangesOfflineHotActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRecyclerView = null;

    // Called after this class has cleared its fields, leaving the parent to clear its own four
    // fields and its target.
    super.unbind();
  }
}
