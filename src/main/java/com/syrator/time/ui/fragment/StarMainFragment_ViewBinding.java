/*
 * Looks up eleven views by id in the given root view and stores each in a field of the
 * StarMainFragment, then clears all of them again on unbind. The constructor must run after the
 * layout is inflated, because each lookup fails if its id is missing from source or the view has
 * another type. Unbind can run only once per binding object, since target is null afterwards.
 */
package com.syrator.time.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;

public class StarMainFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in. Unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private StarMainFragment target;

  @UiThread
  public StarMainFragment_ViewBinding(StarMainFragment target, View source) {
    this.target = target;

    // A required lookup raises an error naming the quoted field if R.id.layout_loadmore is absent
    // under source or is not a LoadMoreRecyclerViewContainer. The same rule holds for each typed
    // lookup below.
    target.mLayoutLoadmore = Utils.findRequiredViewAsType(source, R.id.layout_loadmore, "field 'mLayoutLoadmore'", LoadMoreRecyclerViewContainer.class);
    target.mLayoutPtr = Utils.findRequiredViewAsType(source, R.id.layout_ptr, "field 'mLayoutPtr'", SPtrFrameLayout.class);
    target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mHeaderLayout'", RelativeLayout.class);
    target.mLine = Utils.findRequiredViewAsType(source, R.id.line, "field 'mLine'", ImageView.class);
    // This is the one lookup with no type check, so mButton is held as a plain View.
    target.mButton = Utils.findRequiredView(source, R.id.button, "field 'mButton'");
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", FrameLayout.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", WebImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'mDescTv'", TextView.class);
    target.mTextLayout = Utils.findRequiredViewAsType(source, R.id.text_layout, "field 'mTextLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the exception above.
    this.target = null;

    // Dropping each view reference lets the view tree be collected while the fragment instance
    // lives on.
    target.mLayoutLoadmore = null;
    target.mLayoutPtr = null;
    target.mHeaderLayout = null;
    target.mLine = null;
    target.mButton = null;
    target.mEmptyLayout = null;
    target.mAvatarView = null;
    target.mNameTv = null;
    target.mDescTv = null;
    target.mTextLayout = null;
    target.mRecyclerView = null;
  }
}
