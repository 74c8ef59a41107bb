/*
 * Connects the activity's title bar, load-more container, list and pull-to-refresh layout by id
 * from its content view, and clears them on unbind.
 */
package com.syrator.time.ui.activity.star;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;

public class StarOnlineQuestionActivity_ViewBinding implements Unbinder {
  private StarOnlineQuestionActivity target;

  @UiThread
  public StarOnlineQuestionActivity_ViewBinding(StarOnlineQuestionActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // has another class, so the activity fails at bind time instead of later in setupViews.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NHTitleBar.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.layout_loadmore, "field 'mContainer'", LoadMoreRecyclerViewContainer.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.layout_ptr, "field 'mPtrFrameLayout'", SPtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarOnlineQuestionActivity target = this.target;
    // A null target means unbind already ran; calling it twice throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mContainer = null;
    target.mRecyclerView = null;
    target.mPtrFrameLayout = null;
  }
}
