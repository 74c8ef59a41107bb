/*
 * Binds IntroduceEditActivity's title bar, description field and counter to the views under
 * source, and fails if an id is missing or has another type. unbind clears the same three fields.
 */
package com.syrator.planet.ui.activity.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class IntroduceEditActivity_ViewBinding implements Unbinder {
  private IntroduceEditActivity target;

  @UiThread
  public IntroduceEditActivity_ViewBinding(IntroduceEditActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NHTitleBar.class);
    target.mIntroduceView = Utils.findRequiredViewAsType(source, R.id.introduce_text_view, "field 'mIntroduceView'", EditText.class);
    target.mNumView = Utils.findRequiredViewAsType(source, R.id.num_text_view, "field 'mNumView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroduceEditActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mIntroduceView = null;
    target.mNumView = null;
  }
}
