/*
 * ViewPager whose paging by touch can be switched off permanently through disableScroll.
 */
package com.syrator.planet.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * {@link ViewPager} whose scroll can be disabled.
 */
public class ScrollControlViewPager extends ViewPager {

  private boolean scrollEnabled = true;

  public ScrollControlViewPager(Context context) {
    super(context);
  }

  public ScrollControlViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * One-way switch: nothing in the class sets the flag back to true.
   */
  public void disableScroll() {
    scrollEnabled = false;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // When disabled, the short-circuit skips the pager's own handling, so it neither intercepts
    // nor consumes touches.
    return scrollEnabled && super.onInterceptTouchEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return scrollEnabled && super.onTouchEvent(event);
  }

}
