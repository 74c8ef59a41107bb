/*
 * Binds DrawingLayout's annotated fields to views in the inflated layout and routes each listed
 * view's click to the layout's onClick through a debouncing listener. For each id, the constructor
 * finds the view, checks its type and assigns it to the target's field. Views that carry a click
 * handler are also kept in private fields so unbind can detach them. unbind clears every target
 * field and listener and may run only once, because a second call throws IllegalStateException.
 */
package com.syrator.time.ui.widget.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.time.R;
import com.syrator.time.ui.activity.publish.ColorSelectViewPager;

public class DrawingLayout_ViewBinding implements Unbinder {
  /**
   * Layout whose fields are being filled; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private DrawingLayout target;

  /**
   * This field and the seven below hold the views given click listeners, so unbind can remove
   * them.
   */
  private View viewTvDone;

  private View viewTvUndo;

  private View viewImgBrushSize;

  private View viewBtnPen;

  private View viewBtnLightPen;

  private View viewIndicator1;

  private View viewIndicator2;

  private View viewIndicator3;

  @UiThread
  public DrawingLayout_ViewBinding(final DrawingLayout target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tvDone, "field 'mTvDone' and method 'onClick'");
    // castView checks that the view has the field's type and names the field if it does not.
    target.mTvDone = Utils.castView(view, R.id.tvDone, "field 'mTvDone'", TextView.class);
    viewTvDone = view;
    // DebouncingOnClickListener ignores further clicks until its reset is posted to the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUndo, "field 'mTvUndo' and method 'onClick'");
    target.mTvUndo = Utils.castView(view, R.id.tvUndo, "field 'mTvUndo'", TextView.class);
    viewTvUndo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBrushSize, "field 'mImgBrushSize' and method 'onClick'");
    target.mImgBrushSize = Utils.castView(view, R.id.imgBrushSize, "field 'mImgBrushSize'", ImageButton.class);
    viewImgBrushSize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are found and type-checked in a single call.
    target.mVerticalSeekBarWrapper = Utils.findRequiredViewAsType(source, R.id.verticalSeekBarWrapper, "field 'mVerticalSeekBarWrapper'", VerticalSeekBarWrapper.class);
    target.mVerticalSeekBar = Utils.findRequiredViewAsType(source, R.id.verticalSeekBar, "field 'mVerticalSeekBar'", NHVerticalSeekBar.class);
    target.mBrushColorSizeView = Utils.findRequiredViewAsType(source, R.id.brushStyle, "field 'mBrushColorSizeView'", BrushColorSizeView.class);
    target.mDrawingPager = Utils.findRequiredViewAsType(source, R.id.drawingPager, "field 'mDrawingPager'", ColorSelectViewPager.class);
    target.mLlIndicator = Utils.findRequiredViewAsType(source, R.id.llIndicator, "field 'mLlIndicator'", LinearLayout.class);
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'mConstraintLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btnPen, "field 'mBtnPen' and method 'onClick'");
    target.mBtnPen = Utils.castView(view, R.id.btnPen, "field 'mBtnPen'", ImageView.class);
    viewBtnPen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLightPen, "field 'mBtnLightPen' and method 'onClick'");
    target.mBtnLightPen = Utils.castView(view, R.id.btnLightPen, "field 'mBtnLightPen'", ImageView.class);
    viewBtnLightPen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Indicators have no field in the layout; only their clicks are routed to onClick.
    view = Utils.findRequiredView(source, R.id.indicator1, "method 'onClick'");
    viewIndicator1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.indicator2, "method 'onClick'");
    viewIndicator2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.indicator3, "method 'onClick'");
    viewIndicator3 = view;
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
    DrawingLayout target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the guard above.
    this.target = null;

    target.mTvDone = null;
    target.mTvUndo = null;
    target.mImgBrushSize = null;
    target.mVerticalSeekBarWrapper = null;
    target.mVerticalSeekBar = null;
    target.mBrushColorSizeView = null;
    target.mDrawingPager = null;
    target.mLlIndicator = null;
    target.mConstraintLayout = null;
    target.mBtnPen = null;
    target.mBtnLightPen = null;

    // The anonymous listeners capture the target, so removing them means these views no longer
    // keep the layout reachable.
    viewTvDone.setOnClickListener(null);
    viewTvDone = null;
    viewTvUndo.setOnClickListener(null);
    viewTvUndo = null;
    viewImgBrushSize.setOnClickListener(null);
    viewImgBrushSize = null;
    viewBtnPen.setOnClickListener(null);
    viewBtnPen = null;
    viewBtnLightPen.setOnClickListener(null);
    viewBtnLightPen = null;
    viewIndicator1.setOnClickListener(null);
    viewIndicator1 = null;
    viewIndicator2.setOnClickListener(null);
    viewIndicator2 = null;
    viewIndicator3.setOnClickListener(null);
    viewIndicator3 = null;
  }
}
