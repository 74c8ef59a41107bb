/*
 * Connects the profile center layout to StarCenter. Four display views are stored in its fields,
 * and eight views each get a click listener that forwards to StarCenter.onClick, which tells them
 * apart by view ID. Each clickable view is also kept in a field here so unbind can detach its
 * listener later. unbind clears the target first, so a second call throws, then nulls the
 * activity's fields and removes every listener. The constructor expects the inflated activity
 * layout and runs on the UI thread.
 */
package com.syrator.time.ui.activity.star;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class StarCenter_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null after unbind.
   */
  private StarCenter target;

  /**
   * Kept only so unbind can remove this view's listener; the seven view fields below serve the
   * same purpose for their views.
   */
  private View viewAccountManageCell;

  private View viewContentManageCell;

  private View viewMomentSettingCell;

  private View viewInteractionSettingCell;

  private View viewDataStatisticsCell;

  private View viewTimeBonusCell;

  private View viewLogOutCell;

  private View viewBack;

  /**
   * target is final because every listener created below captures it.
   */
  @UiThread
  public StarCenter_ViewBinding(final StarCenter target, View source) {
    this.target = target;

    View view;
    // A missing view or a wrong type fails here with a message naming the field or method it was
    // meant for.
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", WebImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
    target.mAlphaView = Utils.findRequiredViewAsType(source, R.id.alpha_view, "field 'mAlphaView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.account_manage_cell, "method 'onClick'");
    viewAccountManageCell = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap runs onClick once. The same listener shape repeats for each of the eight views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.content_manage_cell, "method 'onClick'");
    viewContentManageCell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.moment_setting_cell, "method 'onClick'");
    viewMomentSettingCell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.interaction_setting_cell, "method 'onClick'");
    viewInteractionSettingCell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_statistics_cell, "method 'onClick'");
    viewDataStatisticsCell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_bonus_cell, "method 'onClick'");
    viewTimeBonusCell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.log_out_cell, "method 'onClick'");
    viewLogOutCell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StarCenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarView = null;
    target.mName = null;
    target.mDesc = null;
    target.mAlphaView = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the activity after unbind.
    viewAccountManageCell.setOnClickListener(null);
    viewAccountManageCell = null;
    viewContentManageCell.setOnClickListener(null);
    viewContentManageCell = null;
    viewMomentSettingCell.setOnClickListener(null);
    viewMomentSettingCell = null;
    viewInteractionSettingCell.setOnClickListener(null);
    viewInteractionSettingCell = null;
    viewDataStatisticsCell.setOnClickListener(null);
    viewDataStatisticsCell = null;
    viewTimeBonusCell.setOnClickListener(null);
    viewTimeBonusCell = null;
    viewLogOutCell.setOnClickListener(null);
    viewLogOutCell = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
