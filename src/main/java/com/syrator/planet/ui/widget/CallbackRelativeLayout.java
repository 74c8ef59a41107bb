/*
 * Declares a RelativeLayout subclass with a nested single-method Listener callback interface.
 */
package com.syrator.planet.ui.widget;

import android.widget.RelativeLayout;

public class CallbackRelativeLayout extends RelativeLayout {

  protected CallbackRelativeLayout() {
    super(null);
  }

  public interface Listener {
    public void onAction();
  }
}
