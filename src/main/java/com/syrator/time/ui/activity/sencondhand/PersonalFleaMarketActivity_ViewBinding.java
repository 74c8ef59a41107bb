/*
 * Wires a PersonalFleaMarketActivity to its layout. The constructor finds ten required views under
 * source by id and stores them in the activity's fields. Clicks on the buy, sell and avatar views
 * each go through a debounced listener to the activity's onClick. unbind reverses this once,
 * nulling the activity's fields and detaching the three listeners. The binding keeps its own
 * references to those three views so it can still reach them after the activity's fields are
 * cleared.
 */
package com.syrator.time.ui.activity.sencondhand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

import ru.noties.scrollable.ScrollableLayout;

public class PersonalFleaMarketActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private PersonalFleaMarketActivity target;

  /**
   * Kept only so unbind can remove the click listener; like the other two view fields it is
   * non-null from construction until unbind.
   */
  private View viewFleaBuy;

  private View viewFleaSell;

  private View viewAvatar;

  @UiThread
  public PersonalFleaMarketActivity_ViewBinding(final PersonalFleaMarketActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", NHTitleBar.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewPager.class);
    target.mScrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollable_layout, "field 'mScrollableLayout'", ScrollableLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", RadioGroup.class);
    target.mHoldView = Utils.findRequiredViewAsType(source, R.id.hold_view, "field 'mHoldView'", LinearLayout.class);
    // A clickable view is looked up once, then cast for the field; the same instance gets the
    // listener and is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.flea_buy, "field 'mFleaBuy' and method 'onClick'");
    target.mFleaBuy = Utils.castView(view, R.id.flea_buy, "field 'mFleaBuy'", ImageView.class);
    viewFleaBuy = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flea_sell, "field 'mFleaSell' and method 'onClick'");
    target.mFleaSell = Utils.castView(view, R.id.flea_sell, "field 'mFleaSell'", ImageView.class);
    viewFleaSell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'onClick'");
    target.mAvatar = Utils.castView(view, R.id.avatar, "field 'mAvatar'", WebImageView.class);
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalFleaMarketActivity target = this.target;
    // A second call throws; target is cleared before the fields, so the binding counts as spent
    // from this point on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mContainer = null;
    target.mScrollableLayout = null;
    target.mTabLayout = null;
    target.mHoldView = null;
    target.mFleaBuy = null;
    target.mFleaSell = null;
    target.mAvatar = null;
    target.mName = null;
    target.mPrice = null;

    // Listeners are detached through the stored views, because the activity's fields were already
    // set to null above.
    viewFleaBuy.setOnClickListener(null);
    viewFleaBuy = null;
    viewFleaSell.setOnClickListener(null);
    viewFleaSell = null;
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
  }
}
