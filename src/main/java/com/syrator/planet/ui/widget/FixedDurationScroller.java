/*
 * Scroller whose five-argument startScroll ignores the caller's duration and always animates for
 * the duration field, 500 ms.
 */
package com.syrator.planet.ui.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 固定时长的滚动器
 */

public class FixedDurationScroller extends Scroller {

  private int duration = 500;

  public FixedDurationScroller(Context context, Interpolator interpolator) {
    super(context, interpolator);
  }

  @Override
  public void startScroll(int startX, int startY, int dx, int dy, int duration) {
    super.startScroll(startX, startY, dx, dy, this.duration);
  }

  @Override
  public void startScroll(int startX, int startY, int dx, int dy) {
    // The four-argument form falls through to Scroller's own default duration, not the fixed
    // field.
    super.startScroll(startX, startY, dx, dy);
  }

}
