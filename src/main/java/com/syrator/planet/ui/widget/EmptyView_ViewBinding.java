/*
 * Assigns EmptyView's image and text fields from a source view by id and clears them on unbind.
 * Unlike the fragment bindings, it attaches no listeners, so unbind only nulls fields. A repeat
 * unbind throws IllegalStateException.
 */
package com.syrator.planet.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.time.R;

public class EmptyView_ViewBinding implements Unbinder {
  private EmptyView target;

  @UiThread
  public EmptyView_ViewBinding(EmptyView target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or if the view is not of the requested class, and the
    // message names the field.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.empty_image_view, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.empty_text_view, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
  }
}
