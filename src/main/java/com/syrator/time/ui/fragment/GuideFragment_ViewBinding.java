/*
 * ButterKnife binding for GuideFragment: it assigns the three views to the fragment's fields and
 * sends clicks on the start button to the fragment's onClick. unbind clears the fields and removes
 * the click listener, and may only be called once.
 */
package com.syrator.time.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.time.R;

public class GuideFragment_ViewBinding implements Unbinder {
  private GuideFragment target;

  private View startBtnView;

  @UiThread
  public GuideFragment_ViewBinding(final GuideFragment target, View source) {
    this.target = target;

    View view;
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mRootView = Utils.findRequiredView(source, R.id.rootview, "field 'mRootView'");
    // One lookup serves both the mStartBtn field and the click handler, which is why the
    // description names both.
    view = Utils.findRequiredView(source, R.id.start_btn, "field 'mStartBtn' and method 'onClick'");
    target.mStartBtn = Utils.castView(view, R.id.start_btn, "field 'mStartBtn'", Button.class);
    // Kept so unbind can remove the listener from the same view.
    startBtnView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling onClick with the
    // clicked view.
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
    GuideFragment target = this.target;
    // Guards against a second unbind, after which target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv = null;
    target.mRootView = null;
    target.mStartBtn = null;

    // Removing the listener drops the anonymous listener that holds the fragment.
    startBtnView.setOnClickListener(null);
    startBtnView = null;
  }
}
