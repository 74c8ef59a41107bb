/*
 * Links StarDescEditActivity to the views in its layout. The constructor looks up the title bar,
 * the text field and the counter by id and stores them in the activity's fields; unbind later
 * clears those fields.
 */
package com.syrator.time.ui.activity.star;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class StarDescEditActivity_ViewBinding implements Unbinder {
  private StarDescEditActivity target;

  @UiThread
  public StarDescEditActivity_ViewBinding(StarDescEditActivity target, View source) {
    this.target = target;

    // A view missing from the layout, or of another type, causes an exception whose message names
    // the field in this string.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NHTitleBar.class);
    target.mIntroduceView = Utils.findRequiredViewAsType(source, R.id.introduce_text_view, "field 'mIntroduceView'", EditText.class);
    target.mNumView = Utils.findRequiredViewAsType(source, R.id.num_text_view, "field 'mNumView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarDescEditActivity target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind call fails here
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mIntroduceView = null;
    target.mNumView = null;
  }
}
