/*
 * Wires MyActivity's eight view fields and its single onClick handler to the inflated layout. The
 * constructor looks up each required id under source, casts the field views to their declared
 * types and stores them in the activity. For each of the ten clickable ids it keeps its own
 * reference and attaches a debouncing listener that forwards the clicked view to target.onClick,
 * which switches on the id. unbind runs once: it nulls the activity's fields, detaches all ten
 * listeners and drops its references.
 */
package com.syrator.time.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.ui.widget.ProfileInfoView;
import com.syrator.time.R;

public class MyActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the bindings as released.
   */
  private MyActivity target;

  /**
   * The ten View fields here hold the click targets so unbind can detach their listeners. Five of
   * these views are also stored in the activity under other field names.
   */
  private View tradeRecordCellView;

  private View userPurseCellView;

  private View accountInformationCellView;

  private View settingCellView;

  private View customServiceCellView;

  private View myTimeCellView;

  private View myInviteCellView;

  private View avatarView;

  private View vipServerCellView;

  private View usualProblemCellView;

  /**
   * Must run on the main thread once the layout is inflated. The layout must contain all thirteen
   * bound ids: a missing id or a view of the wrong type makes the lookup throw, naming the field
   * or method in the message.
   */
  @UiThread
  public MyActivity_ViewBinding(final MyActivity target, View source) {
    this.target = target;

    View view;
    target.mProfileInfoView = Utils.findRequiredViewAsType(source, R.id.profile_info_view, "field 'mProfileInfoView'", ProfileInfoView.class);
    // Ids that are both a field and a click target are looked up once and then cast, so the stored
    // field and the listener share one view.
    view = Utils.findRequiredView(source, R.id.appointment_cell, "field 'mTradeRecordCell' and method 'onClick'");
    target.mTradeRecordCell = Utils.castView(view, R.id.appointment_cell, "field 'mTradeRecordCell'", TextView.class);
    tradeRecordCellView = view;
    // Each debouncing listener ignores clicks that arrive right after one it has accepted, then
    // passes the clicked view to onClick so it can branch on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.assert_manage_cell, "field 'mUserPurseCell' and method 'onClick'");
    target.mUserPurseCell = Utils.castView(view, R.id.assert_manage_cell, "field 'mUserPurseCell'", TextView.class);
    userPurseCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_information_cell, "field 'mAccountInformationCell' and method 'onClick'");
    target.mAccountInformationCell = Utils.castView(view, R.id.account_information_cell, "field 'mAccountInformationCell'", TextView.class);
    accountInformationCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_cell, "field 'mSettingCell' and method 'onClick'");
    target.mSettingCell = Utils.castView(view, R.id.setting_cell, "field 'mSettingCell'", TextView.class);
    settingCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Some ids, such as title_bar and my_time_plan_flag, are only fields, so they are fetched as
    // their type directly and get no listener.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", NHTitleBar.class);
    view = Utils.findRequiredView(source, R.id.custom_service_information_cell, "field 'mCustomServiceInformationCell' and method 'onClick'");
    target.mCustomServiceInformationCell = Utils.castView(view, R.id.custom_service_information_cell, "field 'mCustomServiceInformationCell'", TextView.class);
    customServiceCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMyTimePlanFlag = Utils.findRequiredViewAsType(source, R.id.my_time_plan_flag, "field 'mMyTimePlanFlag'", ImageView.class);
    // The remaining five ids are click targets only; the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.my_time_cell, "method 'onClick'");
    myTimeCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_invite_cell, "method 'onClick'");
    myInviteCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_view, "method 'onClick'");
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_server_cell, "method 'onClick'");
    vipServerCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.usual_problem_cell, "method 'onClick'");
    usualProblemCellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyActivity target = this.target;
    // A second call finds target already null and throws, so the bindings can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled first. Then each listener is removed so these views stop
    // holding the anonymous listeners that capture the activity.
    target.mProfileInfoView = null;
    target.mTradeRecordCell = null;
    target.mUserPurseCell = null;
    target.mAccountInformationCell = null;
    target.mSettingCell = null;
    target.mTitleBar = null;
    target.mCustomServiceInformationCell = null;
    target.mMyTimePlanFlag = null;

    tradeRecordCellView.setOnClickListener(null);
    tradeRecordCellView = null;
    userPurseCellView.setOnClickListener(null);
    userPurseCellView = null;
    accountInformationCellView.setOnClickListener(null);
    accountInformationCellView = null;
    settingCellView.setOnClickListener(null);
    settingCellView = null;
    customServiceCellView.setOnClickListener(null);
    customServiceCellView = null;
    myTimeCellView.setOnClickListener(null);
    myTimeCellView = null;
    myInviteCellView.setOnClickListener(null);
    myInviteCellView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    vipServerCellView.setOnClickListener(null);
    vipServerCellView = null;
    usualProblemCellView.setOnClickListener(null);
    usualProblemCellView = null;
  }
}
