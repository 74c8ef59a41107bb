/*
 * Wires the question fragment's layout views into its fields and routes the confirm and cancel
 * clicks, plus edits to the text field, to the fragment's handlers. The constructor calls the base
 * binding first, so the shared panel fields are set before these. unbind detaches its own
 * listeners and fields and then calls the base unbind. Each click listener is a
 * DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.syrator.time.ui.fragment.publish;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class AskQuestionOpenlyFragment_ViewBinding extends BasePublishFragment_ViewBinding {
  /**
   * Cleared by unbind; a second unbind then throws instead of touching released views.
   */
  private AskQuestionOpenlyFragment target;

  /**
   * The views are kept so unbind can remove the listeners it attached.
   */
  private View viewBtnConfirm;

  private View viewTvCancel;

  private View viewEditText;

  private TextWatcher editTextWatcher;

  @UiThread
  public AskQuestionOpenlyFragment_ViewBinding(final AskQuestionOpenlyFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'mBtnConfirm'", Button.class);
    viewBtnConfirm = view;
    // Both buttons call the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = Utils.castView(view, R.id.tvCancel, "field 'mTvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editText, "field 'mEditText' and method 'onEditTextChanged'");
    target.mEditText = Utils.castView(view, R.id.editText, "field 'mEditText'", EditText.class);
    viewEditText = view;
    // Only afterTextChanged forwards to the fragment, passing the whole Editable after each edit.
    editTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onEditTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(editTextWatcher);
    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, so a
    // layout change must keep these ids.
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'mTvDes'", TextView.class);
    target.mTvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'mTvFee'", TextView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'mImgAvatar'", WebImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvInputCount = Utils.findRequiredViewAsType(source, R.id.tvInputCount, "field 'mTvInputCount'", TextView.class);
  }

  @Override
  public void unbind() {
    AskQuestionOpenlyFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnConfirm = null;
    target.mTvCancel = null;
    target.mEditText = null;
    target.mTvDes = null;
    target.mTvFee = null;
    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvInputCount = null;

    // Removing listeners and watcher drops the views' references back to the fragment.
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    ((TextView) viewEditText).removeTextChangedListener(editTextWatcher);
    editTextWatcher = null;
    viewEditText = null;

    // Called last so the base fields are cleared after this class's fields.
    super.unbind();
  }
}
