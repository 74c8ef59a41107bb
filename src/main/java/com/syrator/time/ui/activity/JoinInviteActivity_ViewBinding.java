/*
 * Looks up each view of the invite-join screen by id, stores it in the matching field of
 * JoinInviteActivity, and connects the screen's input and buttons to the activity. Each edit to
 * the code field calls afterCodeInput. Clicks on the confirm button and on the two close views go
 * through debouncing listeners to the activity's single onClick. The binding keeps its own
 * references to every view it put a listener on, so that unbind can detach exactly those listeners
 * and then drop both the views and the activity. The constructor must finish before unbind is
 * called, and unbind may run only once.
 */
package com.syrator.time.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

/**
 * Created with the activity and its root view; holding the instance is the only way to undo the
 * bindings later.
 */
public class JoinInviteActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private JoinInviteActivity target;

  /**
   * Views that received listeners are kept in their own fields, because unbind needs them after
   * the activity's fields are cleared. The close views have no activity field at all.
   */
  private View confirmBtnView;

  private View closeJoinView;

  private View closeSuccessView;

  private View codeEditView;

  /**
   * The same watcher instance must be passed to removeTextChangedListener, so it is stored rather
   * than recreated.
   */
  private TextWatcher codeEditTextWatcher;

  @UiThread
  public JoinInviteActivity_ViewBinding(final JoinInviteActivity target, View source) {
    this.target = target;

    View view;
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", WebImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mReward = Utils.findRequiredViewAsType(source, R.id.reward, "field 'mReward'", TextView.class);
    // findRequiredView fails with an exception naming this description if the layout has no view
    // with this id. A missing view therefore surfaces when the activity binds, not later as a null
    // field.
    view = Utils.findRequiredView(source, R.id.code_edit, "field 'mCodeEdit' and method 'afterCodeInput'");
    target.mCodeEdit = Utils.castView(view, R.id.code_edit, "field 'mCodeEdit'", EditText.class);
    codeEditView = view;
    // The forwarding happens in onTextChanged, so afterCodeInput runs on every keystroke with the
    // field's current text. castParam turns the CharSequence into an Editable and throws if it is
    // not one. The other two callbacks are left empty.
    codeEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.afterCodeInput(Utils.castParam(s, "onTextChanged", 0, "afterCodeInput", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(codeEditTextWatcher);
    target.mJoinLayout = Utils.findRequiredViewAsType(source, R.id.join_layout, "field 'mJoinLayout'", RelativeLayout.class);
    target.mSuccessReward = Utils.findRequiredViewAsType(source, R.id.success_reward, "field 'mSuccessReward'", TextView.class);
    target.mSuccessTips = Utils.findRequiredViewAsType(source, R.id.success_tips, "field 'mSuccessTips'", TextView.class);
    target.mSuccessLayout = Utils.findRequiredViewAsType(source, R.id.success_layout, "field 'mSuccessLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn' and method 'onClick'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'mConfirmBtn'", TextView.class);
    confirmBtnView = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable it posts after the
    // previous click has run, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The close views are bound for their click only, so the activity tells them apart in onClick
    // by view id.
    view = Utils.findRequiredView(source, R.id.close_join, "method 'onClick'");
    closeJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_success, "method 'onClick'");
    closeSuccessView = view;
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
    // The field is read into a local and then nulled before any other work. A repeated unbind then
    // throws, instead of nulling already-cleared fields.
    JoinInviteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mName = null;
    target.mReward = null;
    target.mCodeEdit = null;
    target.mJoinLayout = null;
    target.mSuccessReward = null;
    target.mSuccessTips = null;
    target.mSuccessLayout = null;
    target.mConfirmBtn = null;

    ((TextView) codeEditView).removeTextChangedListener(codeEditTextWatcher);
    codeEditTextWatcher = null;
    codeEditView = null;

    // Clearing each click listener releases the anonymous listener that holds the activity.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    closeJoinView.setOnClickListener(null);
    closeJoinView = null;
    closeSuccessView.setOnClickListener(null);
    closeSuccessView = null;
  }
}
