/*
 * Wires the three child views of an album grid cell into a StarAlbumActivity.VH and clears them
 * again on unbind. The constructor runs on the UI thread with the inflated cell as source, and
 * unbind works only once per binding.
 */
package com.syrator.time.ui.activity.star;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class StarAlbumActivity$VH_ViewBinding implements Unbinder {
  /**
   * The cell being bound; unbind sets it to null, which marks the binding as already cleared.
   */
  private StarAlbumActivity.VH target;

  @UiThread
  public StarAlbumActivity$VH_ViewBinding(StarAlbumActivity.VH target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", WebImageView.class);
    target.mAddView = Utils.findRequiredViewAsType(source, R.id.add_view, "field 'mAddView'", ImageView.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarAlbumActivity.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mAddView = null;
    target.mCheckbox = null;
  }
}
