/*
 * Looks up the four views of the not-enough panel in the inflated layout and stores them in the
 * base fragment's fields. Subclass bindings call this constructor first and call unbind last, as
 * @CallSuper requires. A missing or wrongly typed view makes the constructor throw.
 */
package com.syrator.time.ui.fragment.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.time.R;

public class BasePublishFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind so a second call throws instead of clearing fields twice.
   */
  private BasePublishFragment target;

  @UiThread
  public BasePublishFragment_ViewBinding(BasePublishFragment target, View source) {
    this.target = target;

    target.mTvUsable = Utils.findRequiredViewAsType(source, R.id.tvUsable, "field 'mTvUsable'", TextView.class);
    target.mTimeNotEnoughView = Utils.findRequiredViewAsType(source, R.id.timeNotEnoughView, "field 'mTimeNotEnoughView'", ConstraintLayout.class);
    target.mTvNotEnough = Utils.findRequiredViewAsType(source, R.id.tvNotEnough, "field 'mTvNotEnough'", TextView.class);
    target.mBtnBuy = Utils.findRequiredViewAsType(source, R.id.btnBuy, "field 'mBtnBuy'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePublishFragment target = this.target;
    // Guards against unbinding twice, including when a subclass's unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding destroyed views.
    target.mTvUsable = null;
    target.mTimeNotEnoughView = null;
    target.mTvNotEnough = null;
    target.mBtnBuy = null;
  }
}
