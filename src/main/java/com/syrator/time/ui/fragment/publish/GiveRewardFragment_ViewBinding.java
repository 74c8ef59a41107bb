/*
 * Connects GiveRewardFragment's annotated fields and click handler to the inflated layout. The
 * constructor lets the base class bind first. It then looks up each required view by id, casting
 * where a field needs it, and gives the two send buttons and the close button debouncing listeners
 * that all call onClick. unbind reverses this: it clears the fragment's fields and the three
 * listeners, then lets the base class unbind.
 */
package com.syrator.time.ui.fragment.publish;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.CropCircleImageView;
import com.eldabex.base.ui.widget.seekbar.SeekArc;
import com.syrator.time.R;

public class GiveRewardFragment_ViewBinding extends BasePublishFragment_ViewBinding {
  private GiveRewardFragment target;

  /**
   * Button views are kept only so unbind can remove their click listeners.
   */
  private View closeView;

  private View sendDirectlyView;

  private View sendOpenlyView;

  @UiThread
  public GiveRewardFragment_ViewBinding(final GiveRewardFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout; the description string
    // names the field in that error.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mSeekArc = Utils.findRequiredViewAsType(source, R.id.seekArc, "field 'mSeekArc'", SeekArc.class);
    target.mTvReward = Utils.findRequiredViewAsType(source, R.id.tvReward, "field 'mTvReward'", TextView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'mImgAvatar'", CropCircleImageView.class);
    view = Utils.findRequiredView(source, R.id.btnSendDirectly, "field 'mBtnSendDirectly' and method 'onClick'");
    target.mBtnSendDirectly = Utils.castView(view, R.id.btnSendDirectly, "field 'mBtnSendDirectly'", Button.class);
    sendDirectlyView = view;
    // Debouncing drops rapid repeat taps, so a burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSendOpenly, "field 'mBtnSendOpenly' and method 'onClick'");
    target.mBtnSendOpenly = Utils.castView(view, R.id.btnSendOpenly, "field 'mBtnSendOpenly'", Button.class);
    sendOpenlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The close button has no field, so only its reference and listener are kept.
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GiveRewardFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mTvTitle = null;
    target.mSeekArc = null;
    target.mTvReward = null;
    target.mImgAvatar = null;
    target.mBtnSendDirectly = null;
    target.mBtnSendOpenly = null;

    sendDirectlyView.setOnClickListener(null);
    sendDirectlyView = null;
    sendOpenlyView.setOnClickListener(null);
    sendOpenlyView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    // The base class releases its own bindings after this class has cleared its fields and
    // listeners.
    super.unbind();
  }
}
