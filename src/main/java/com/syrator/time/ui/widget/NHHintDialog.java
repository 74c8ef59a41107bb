/*
 * Shows a hint dialog with a title, body text, one button and an optional cover image, assembled
 * by the nested Builder. The Builder first collects texts resolved from string resources and an
 * optional confirm listener; build then creates the dialog, drops its title bar, inflates
 * dialog_hint_view, binds that layout's views into the Builder's own fields, fills them and wires
 * the button. Binding must happen before the fields are touched, or they are still null. Pressing
 * the button runs the listener, if one was set, and then dismisses the dialog.
 */
package com.syrator.time.ui.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrator.time.R;

public class NHHintDialog extends Dialog {
  public NHHintDialog(Context context) {
    super(context);
  }

  public interface OnConfirmListener {
    void onConfirm();
  }

  public static class Builder {

    @BindView(R.id.tvTitle)
    TextView titleTv;
    @BindView(R.id.tvContent)
    TextView contentTv;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.imgCover)
    public ImageView mImgCover;

    private final Context context;
    private String titleText;
    private String contentText;
    private String buttonText;
    private OnConfirmListener confirmListener;
    /**
     * The value -1 means no cover image; build sets the image resource only when another value is
     * held.
     */
    private int coverResId = -1;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setConfirmListener(OnConfirmListener confirmListener) {
      this.confirmListener = confirmListener;
      return this;
    }

    /**
     * Strings are resolved right away from the Builder's context, so the texts are fixed at the
     * moment this is called.
     */
    public Builder setTexts(@StringRes int title, @StringRes int content, @StringRes int btnText) {
      titleText = context.getString(title);
      contentText = context.getString(content);
      buttonText = context.getString(btnText);
      return this;
    }

    @SuppressLint("InflateParams")
    public NHHintDialog build() {
      final NHHintDialog dialog = new NHHintDialog(context);
      // Android accepts requestFeature only before content is set, so this must come before
      // setContentView.
      dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      View view = View.inflate(context, R.layout.dialog_hint_view, null);
      // Rebinding on every build points the Builder's view fields at the views of the newest
      // dialog.
      ButterKnife.bind(this, view);
      dialog.setContentView(view);

      // Until setTexts is called the text fields are null, which a TextView shows as empty text.
      titleTv.setText(titleText);
      contentTv.setText(contentText);
      button.setText(buttonText);
      if (coverResId != -1) {
        mImgCover.setImageResource(coverResId);
      }

      button.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The listener is optional; the dialog is dismissed either way.
          if (confirmListener != null) {
            confirmListener.onConfirm();
          }
          dialog.dismiss();
        }
      });
      return dialog;
    }

  }

}
