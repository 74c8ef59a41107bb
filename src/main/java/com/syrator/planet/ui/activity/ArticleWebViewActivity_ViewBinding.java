/*
 * Links the activity's annotated view fields to views in its layout, and clears them on unbind.
 * The constructor fills mTitleBar and mWv by id, checking each view's type. unbind nulls both
 * fields and then the target reference, so a second call throws IllegalStateException.
 */
package com.syrator.planet.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.planet.ui.widget.EventWebView;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class ArticleWebViewActivity_ViewBinding implements Unbinder {
  private ArticleWebViewActivity target;

  @UiThread
  public ArticleWebViewActivity_ViewBinding(ArticleWebViewActivity target, View source) {
    this.target = target;

    // The lookup fails with a message naming the field if the id is absent or the view has another
    // type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.activity_web_title, "field 'mTitleBar'", NHTitleBar.class);
    target.mWv = Utils.findRequiredViewAsType(source, R.id.activity_web_article_wv, "field 'mWv'", EventWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mWv = null;
  }
}
