/*
 * Connects MomentSettingActivity's annotated fields and click handler to the inflated layout. The
 * constructor finds each required view under source, casts it to the field's type and stores it in
 * the activity. For normal_layout, vip_layout and moment_tip it also keeps its own reference and
 * attaches a debouncing listener that forwards to target.onClick. unbind reverses this once: it
 * nulls the activity's fields, detaches the three listeners and drops its own references.
 */
package com.syrator.time.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class MomentSettingActivity_ViewBinding implements Unbinder {
  private MomentSettingActivity target;

  private View normalLayoutView;

  private View vipLayoutView;

  private View momentTipView;

  /**
   * Must run on the main thread after the layout is set. A missing id or a view of the wrong type
   * makes the lookup throw, with the quoted field and method names in the message.
   */
  @UiThread
  public MomentSettingActivity_ViewBinding(final MomentSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NHTitleBar.class);
    // normal_layout is both a field and a click target, so it is looked up once, then cast, and
    // that same view receives the listener.
    view = Utils.findRequiredView(source, R.id.normal_layout, "field 'mNormalLayout' and method 'onClick'");
    target.mNormalLayout = Utils.castView(view, R.id.normal_layout, "field 'mNormalLayout'", ConstraintLayout.class);
    normalLayoutView = view;
    // The debouncing listener ignores clicks that arrive right after one it has accepted, then
    // passes the clicked view on so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNormalIv = Utils.findRequiredViewAsType(source, R.id.normal_iv, "field 'mNormalIv'", ImageView.class);
    target.mNormalTitle = Utils.findRequiredViewAsType(source, R.id.normal_title, "field 'mNormalTitle'", TextView.class);
    target.mNormalDesc = Utils.findRequiredViewAsType(source, R.id.normal_desc, "field 'mNormalDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vip_layout, "method 'onClick'");
    vipLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moment_tip, "method 'onClick'");
    momentTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentSettingActivity target = this.target;
    // A second call finds target already null and throws, so the bindings can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mNormalLayout = null;
    target.mNormalIv = null;
    target.mNormalTitle = null;
    target.mNormalDesc = null;

    // Removing the listeners stops these views from holding the anonymous classes that capture the
    // activity.
    normalLayoutView.setOnClickListener(null);
    normalLayoutView = null;
    vipLayoutView.setOnClickListener(null);
    vipLayoutView = null;
    momentTipView.setOnClickListener(null);
    momentTipView = null;
  }
}
