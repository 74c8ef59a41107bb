/*
 * Binds the statistics activity's title bar and RecyclerView from its content view, failing if
 * either id is missing, and clears them through the Unbinder contract. The activity uses these
 * views only after ButterKnife.bind in onCreate.
 */
package com.syrator.time.ui.activity.star;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

@SuppressWarnings("all")
public class StarStatActivity_ViewBinding implements Unbinder {
  private StarStatActivity target;

  @UiThread
  public StarStatActivity_ViewBinding(StarStatActivity target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", NHTitleBar.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarStatActivity target = this.target;
    // The target reference is cleared just below, so any later unbind call hits this check and
    // throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mContainer = null;
  }
}
