/*
 * Binds the title, content, button and cover views of a layout into the fields of
 * NHVerifyPersonDialog.Builder, and clears them on unbind. Each lookup fails if the id is missing
 * from source or the view has a different type. unbind nulls its target before clearing the
 * fields, so calling it twice throws an IllegalStateException.
 */
package com.syrator.time.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.time.R;

public class NHVerifyPersonDialog$Builder_ViewBinding implements Unbinder {
  private NHVerifyPersonDialog.Builder target;

  @UiThread
  public NHVerifyPersonDialog$Builder_ViewBinding(NHVerifyPersonDialog.Builder target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'contentTv'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.imgCover, "field 'mImgCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NHVerifyPersonDialog.Builder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.contentTv = null;
    target.button = null;
    target.mImgCover = null;
  }
}
