/*
 * Connects the language screen's title bar, list and root layout to the activity's fields from the
 * inflated layout, and fails at once on a missing view or a view of another type. unbind sets all
 * three fields to null and detaches the activity; it may be called only once.
 */
package com.syrator.planet.ui.activity.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class LanguageSelectActivity_ViewBinding implements Unbinder {
  private LanguageSelectActivity target;

  @UiThread
  public LanguageSelectActivity_ViewBinding(LanguageSelectActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NHTitleBar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mActivityLanguageSelect = Utils.findRequiredViewAsType(source, R.id.activity_language_select, "field 'mActivityLanguageSelect'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageSelectActivity target = this.target;
    // The first call sets target to null, so any later call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mListView = null;
    target.mActivityLanguageSelect = null;
  }
}
