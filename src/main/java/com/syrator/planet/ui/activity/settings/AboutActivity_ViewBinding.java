/*
 * Connects the about screen's seven display views to the activity's fields. It also sends clicks
 * on six cell views to the activity's single onClick, which picks the action by view id. The cell
 * views are kept in fields because unbind must remove their listeners as well as set the
 * activity's fields to null. The constructor needs the layout already inflated, since each lookup
 * fails on a missing view or a view of another type.
 */
package com.syrator.planet.ui.activity.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Held only so that unbind can remove the click listener from each cell; the activity never
   * reads these.
   */
  private View aboutCellView;
  private View serverCellView;
  private View presellCellView;
  private View buyCellView;
  private View feedbackCellView;
  private View upgradeCellView;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    // Reused for each cell lookup, and its value is copied into the cell's own field before the
    // next lookup replaces it.
    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NHTitleBar.class);
    target.mVersionView = Utils.findRequiredViewAsType(source, R.id.version_view, "field 'mVersionView'", TextView.class);
    target.mRateTextView = Utils.findRequiredViewAsType(source, R.id.rate_button, "field 'mRateTextView'", TextView.class);
    target.mPatchView = Utils.findRequiredViewAsType(source, R.id.patch_view, "field 'mPatchView'", TextView.class);
    target.mTextViewCopyright = Utils.findRequiredViewAsType(source, R.id.textView_copyright, "field 'mTextViewCopyright'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mTextViewRedIndicator = Utils.findRequiredViewAsType(source, R.id.tvRedIndicator, "field 'mTextViewRedIndicator'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_cell, "method 'onClick'");
    aboutCellView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap starts only one action, such as one web page or one upgrade check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is final so the listener can call it; the id of v tells onClick which cell was
        // tapped.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.server_cell, "method 'onClick'");
    serverCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.presell_cell, "method 'onClick'");
    presellCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_cell, "method 'onClick'");
    buyCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_cell, "method 'onClick'");
    feedbackCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.upgrade_cell, "method 'onClick'");
    upgradeCellView = view;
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
    AboutActivity target = this.target;
    // A second call finds target null and throws, so the views are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mVersionView = null;
    target.mRateTextView = null;
    target.mPatchView = null;
    target.mTextViewCopyright = null;
    target.mIcon = null;
    target.mTextViewRedIndicator = null;

    // Removing the listeners stops these views from holding references to the activity after
    // unbinding.
    aboutCellView.setOnClickListener(null);
    aboutCellView = null;
    serverCellView.setOnClickListener(null);
    serverCellView = null;
    presellCellView.setOnClickListener(null);
    presellCellView = null;
    buyCellView.setOnClickListener(null);
    buyCellView = null;
    feedbackCellView.setOnClickListener(null);
    feedbackCellView = null;
    upgradeCellView.setOnClickListener(null);
    upgradeCellView = null;
  }
}
