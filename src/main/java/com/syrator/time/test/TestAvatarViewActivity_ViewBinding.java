/*
 * Generated binder that copies the activity's three views from the inflated layout into its fields
 * and sets them back to null on unbind. Each lookup throws if the id is missing from the layout or
 * the view has another type.
 */
package com.syrator.time.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.time.R;
import com.syrator.time.ui.widget.AvatarView;

public class TestAvatarViewActivity_ViewBinding implements Unbinder {
  private TestAvatarViewActivity target;

  @UiThread
  public TestAvatarViewActivity_ViewBinding(TestAvatarViewActivity target, View source) {
    this.target = target;

    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", AvatarView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar2, "field 'mSeekBar'", SeekBar.class);
    target.mTestBg = Utils.findRequiredViewAsType(source, R.id.testBg, "field 'mTestBg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestAvatarViewActivity target = this.target;
    // A second unbind finds target already null and throws, so unbind may run only once for each
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mSeekBar = null;
    target.mTestBg = null;
  }
}
