/*
 * Binds the preview screen's player view, seek bar and done button into the activity's fields, and
 * sends clicks on the done and back buttons to its onClick(View). unbind nulls those fields,
 * detaches both listeners and throws if called a second time.
 */
package com.syrator.time.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ksyun.media.player.KSYTextureView;
import com.syrator.time.R;

public class PreviewDisclaimerActivity_ViewBinding implements Unbinder {
  private PreviewDisclaimerActivity target;

  private View viewBtnDone;
  private View viewBtnBack;

  @UiThread
  public PreviewDisclaimerActivity_ViewBinding(final PreviewDisclaimerActivity target, View source) {
    this.target = target;

    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.player_texture, "field 'mTextureView'", KSYTextureView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
    viewBtnDone = Utils.findRequiredView(source, R.id.btnDone, "field 'mBtnDone' and method 'onClick'");
    target.mBtnDone = Utils.castView(viewBtnDone, R.id.btnDone, "field 'mBtnDone'", ImageButton.class);
    viewBtnDone.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The back button has no field in the activity, only a click route, so it is kept here just so
    // that unbind can detach its listener.
    viewBtnBack = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    viewBtnBack.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the target first makes a repeated unbind fail at the null check.
    PreviewDisclaimerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextureView = null;
    target.mSeekBar = null;
    target.mBtnDone = null;

    viewBtnDone.setOnClickListener(null);
    viewBtnDone = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
