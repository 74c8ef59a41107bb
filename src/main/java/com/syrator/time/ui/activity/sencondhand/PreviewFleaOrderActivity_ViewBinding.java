/*
 * Connects a PreviewFleaOrderActivity to its layout. The constructor finds thirteen required views
 * by id and stores them in the activity's fields. It attaches a debounced click listener that
 * forwards to onClick on three views: btnConfirm, btnClose and tvValue. Only btnConfirm is also
 * kept in a field of the activity; btnClose and tvValue are looked up just for their listeners.
 * unbind undoes all of this once, clearing the thirteen fields and detaching the three listeners.
 */
package com.syrator.time.ui.activity.sencondhand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class PreviewFleaOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind nulls it, and a later unbind call detects that and throws.
   */
  private PreviewFleaOrderActivity target;

  /**
   * Kept so unbind can detach the listener without going through the activity's fields.
   */
  private View viewBtnConfirm;

  private View viewBtnClose;

  private View viewTvValue;

  @UiThread
  public PreviewFleaOrderActivity_ViewBinding(final PreviewFleaOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'mTvDes'", TextView.class);
    target.mImgJoinUserAvatar = Utils.findRequiredViewAsType(source, R.id.imgJoinUserAvatar, "field 'mImgJoinUserAvatar'", WebImageView.class);
    target.mTvJoinUserName = Utils.findRequiredViewAsType(source, R.id.tvJoinUserName, "field 'mTvJoinUserName'", TextView.class);
    target.mTvHave = Utils.findRequiredViewAsType(source, R.id.tvHave, "field 'mTvHave'", TextView.class);
    target.mImgInitiatorAvatar = Utils.findRequiredViewAsType(source, R.id.imgInitiatorAvatar, "field 'mImgInitiatorAvatar'", WebImageView.class);
    target.mTvInitiatorName = Utils.findRequiredViewAsType(source, R.id.tvInitiatorName, "field 'mTvInitiatorName'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'mTvPrice'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'mTvCount'", TextView.class);
    target.mTvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalAmount, "field 'mTvTotalAmount'", TextView.class);
    // The same view instance fills mBtnConfirm, receives the listener and is remembered for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'mBtnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvPriceDes = Utils.findRequiredViewAsType(source, R.id.tvPriceDes, "field 'mTvPriceDes'", TextView.class);
    target.mTvCountDes = Utils.findRequiredViewAsType(source, R.id.tvCountDes, "field 'mTvCountDes'", TextView.class);
    // The description names only the method because no field receives this view; the lookup still
    // throws if the id is absent.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClick'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvValue, "method 'onClick'");
    viewTvValue = view;
    // All three listeners call the same onClick, which picks its action from the clicked view's
    // id; debouncing drops a repeat click that arrives before the previous one is handled.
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
    PreviewFleaOrderActivity target = this.target;
    // A second call throws; target is cleared first, so the binding is spent even if a later step
    // fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvDes = null;
    target.mImgJoinUserAvatar = null;
    target.mTvJoinUserName = null;
    target.mTvHave = null;
    target.mImgInitiatorAvatar = null;
    target.mTvInitiatorName = null;
    target.mTvPrice = null;
    target.mTvCount = null;
    target.mTvTotalAmount = null;
    target.mBtnConfirm = null;
    target.mTvPriceDes = null;
    target.mTvCountDes = null;

    // Detaching goes through the stored views because the activity's fields are already null at
    // this point.
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewTvValue.setOnClickListener(null);
    viewTvValue = null;
  }
}
