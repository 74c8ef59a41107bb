/*
 * Binds the view fields of IdCardResultActivity for ButterKnife. The constructor looks up each
 * view by id in source and casts it to the field's type, and unbind sets every field back to null.
 * findRequiredViewAsType fails with a message naming the field when a view is missing or has the
 * wrong type.
 */
package com.syrator.time.sensetime.idcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class IdCardResultActivity_ViewBinding implements Unbinder {
  private IdCardResultActivity target;

  @UiThread
  public IdCardResultActivity_ViewBinding(IdCardResultActivity target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", NHTitleBar.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'mNameTv'", TextView.class);
    target.mSexTv = Utils.findRequiredViewAsType(source, R.id.sexTv, "field 'mSexTv'", TextView.class);
    target.mMinzuTv = Utils.findRequiredViewAsType(source, R.id.minzuTv, "field 'mMinzuTv'", TextView.class);
    target.mBirthdayTv = Utils.findRequiredViewAsType(source, R.id.birthdayTv, "field 'mBirthdayTv'", TextView.class);
    target.mIdTv = Utils.findRequiredViewAsType(source, R.id.idTv, "field 'mIdTv'", TextView.class);
    target.mIdcardIv = Utils.findRequiredViewAsType(source, R.id.idcardIv, "field 'mIdcardIv'", WebImageView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", Button.class);
    target.mFailTv = Utils.findRequiredViewAsType(source, R.id.failTv, "field 'mFailTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdCardResultActivity target = this.target;
    // The cleared target marks the binding as spent, so a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mNameTv = null;
    target.mSexTv = null;
    target.mMinzuTv = null;
    target.mBirthdayTv = null;
    target.mIdTv = null;
    target.mIdcardIv = null;
    target.mButton = null;
    target.mFailTv = null;
  }
}
