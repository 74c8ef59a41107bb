/*
 * Finds each view of the pre-sale screen inside the source view by resource id, casts it to the
 * declared widget type and stores it in the matching field of the activity. Clicks on the buy
 * button, the help notice and the pre-sale description container all go to the activity's single
 * onClick(View). The constructor does all of the binding at once. unbind reverses it by nulling
 * every field and detaching the three listeners, and a second unbind call throws.
 */
package com.syrator.time.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class PreSaleActivity_ViewBinding implements Unbinder{
  /**
   * The activity whose fields are filled in; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private PreSaleActivity target;

  /**
   * The three clickable views are held here as well as in the activity so that unbind can still
   * reach them to remove their listeners.
   */
  private View viewBuyTimeBtn;
  private View viewHelpNotice;
  private View viewPresellDescContainer;

  /**
   * Every lookup is required: if an id is missing from the layout or the view has another type,
   * ButterKnife throws an IllegalStateException naming the field from the description string, so
   * the layout and these ids must change together.
   */
  @UiThread
  public PreSaleActivity_ViewBinding(final PreSaleActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NHTitleBar.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", WebImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'mNameTv'", TextView.class);
    target.mPreTv = Utils.findRequiredViewAsType(source, R.id.pre_time_tv, "field 'mPreTv'", TextView.class);
    target.mPreCountTv = Utils.findRequiredViewAsType(source, R.id.pre_count, "field 'mPreCountTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    target.mPreLl = Utils.findRequiredViewAsType(source, R.id.pre_time_ll, "field 'mPreLl'", LinearLayout.class);
    target.mCountEt = Utils.findRequiredViewAsType(source, R.id.count_purchase, "field 'mCountEt'", EditText.class);
    target.mCostTv = Utils.findRequiredViewAsType(source, R.id.product_amount_tv, "field 'mCostTv'", TextView.class);
    // This view needs both a field and a listener, so it is found untyped first and kept for
    // unbind, then cast for the field.
    viewBuyTimeBtn = Utils.findRequiredView(source, R.id.buy_time_btn, "field 'mBuyBtn' and method 'onClick'");
    target.mBuyBtn = Utils.castView(viewBuyTimeBtn, R.id.buy_time_btn, "field 'mBuyBtn'", TextView.class);
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled; all three views share one onClick, which must tell them apart by view id.
    viewBuyTimeBtn.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mStockTv = Utils.findRequiredViewAsType(source, R.id.stock_tv, "field 'mStockTv'", TextView.class);
    target.mPeopleCountTv = Utils.findRequiredViewAsType(source, R.id.people_count_tv, "field 'mPeopleCountTv'", TextView.class);
    target.mTimeTipTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTipTv'", TextView.class);
    viewHelpNotice = Utils.findRequiredView(source, R.id.help_notice, "field 'mNoticeTv' and method 'onClick'");
    target.mNoticeTv = Utils.castView(viewHelpNotice, R.id.help_notice, "field 'mNoticeTv'", TextView.class);
    viewHelpNotice.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mErrorTv = Utils.findRequiredViewAsType(source, R.id.error_amount_tv, "field 'mErrorTv'", TextView.class);
    target.mGridv = Utils.findRequiredViewAsType(source, R.id.config_recyclerview, "field 'mGridv'", RecyclerView.class);
    viewPresellDescContainer = Utils.findRequiredView(source, R.id.presell_desc_container, "field 'mPresellDescLl' and method 'onClick'");
    target.mPresellDescLl = Utils.castView(viewPresellDescContainer, R.id.presell_desc_container, "field 'mPresellDescLl'", LinearLayout.class);
    viewPresellDescContainer.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mPresellIcon = Utils.findRequiredViewAsType(source, R.id.presell_icon, "field 'mPresellIcon'", WebImageView.class);
    target.mPresellDesc = Utils.findRequiredViewAsType(source, R.id.presell_desc, "field 'mPresellDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and cleared before any other work, so a repeated call fails
    // at the null check instead of clearing twice.
    PreSaleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mAvatar = null;
    target.mNameTv = null;
    target.mPreTv = null;
    target.mPreCountTv = null;
    target.mPriceTv = null;
    target.mPreLl = null;
    target.mCountEt = null;
    target.mCostTv = null;
    target.mBuyBtn = null;
    target.mStockTv = null;
    target.mPeopleCountTv = null;
    target.mTimeTipTv = null;
    target.mNoticeTv = null;
    target.mErrorTv = null;
    target.mGridv = null;
    target.mPresellDescLl = null;
    target.mPresellIcon = null;
    target.mPresellDesc = null;

    // Listeners are removed through the views held here because the activity's fields were already
    // nulled above; this drops each listener's reference to the activity.
    viewBuyTimeBtn.setOnClickListener(null);
    viewBuyTimeBtn = null;
    viewHelpNotice.setOnClickListener(null);
    viewHelpNotice = null;
    viewPresellDescContainer.setOnClickListener(null);
    viewPresellDescContainer = null;
  }
}
