/*
 * Shows a title-less dialog with an image loaded from a URL in circular round mode, plus a save
 * button and a close button. Builder.build creates the dialog and passes the URL and save listener
 * to setData, which starts the image load. The constructor is protected, so code outside the
 * package and subclasses goes through the Builder. Both buttons share clickListener, which
 * dispatches on view id: close cancels the dialog, and save only calls the listener.
 */
package com.syrator.time.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import com.eldabex.base.ui.widget.fresco.FrescoFileCache;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;

public class TopUpSuccessDialog extends Dialog {
    private WebImageView qrImageView;
    private OnSaveListener saveListener;
    private Context context;

    protected TopUpSuccessDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.dialog_topup_success, null);
        qrImageView = (WebImageView) view.findViewById(R.id.dimen_code_iv);

        view.findViewById(R.id.save_btn).setOnClickListener(clickListener);

        view.findViewById(R.id.close_btn).setOnClickListener(clickListener);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(view);
    }

    private void setData(String url, OnSaveListener listener) {
        // The load starts inside build(), before the dialog is shown.
        qrImageView.loadImage(url, -1, FrescoFileCache.ImageEffectType.NONE, FrescoFileCache.ImageRoundMode.CIRCLE, null);
        saveListener = listener;
    }

    /**
     * Buttons that are not close_btn or save_btn are ignored by this listener.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close_btn:
                    // cancel() goes through the override below, so the dialog's context reference
                    // is cleared as well.
                    TopUpSuccessDialog.this.cancel();
                    break;

                case R.id.save_btn:
                    if (saveListener != null) {
                        saveListener.onSave();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 取消时释放Context引用.
     */
    @Override
    public void cancel() {
        super.cancel();
        context = null;
    }

    /**
     * Holds the URL and listener until build(). The dialog field keeps the most recently built
     * dialog.
     */
    public static class Builder {

        private Context context;
        private TopUpSuccessDialog dialog;
        private OnSaveListener saveListener;
        private String qrUrl;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder setQrUrl(String qrUrl) {
            this.qrUrl = qrUrl;
            return this;
        }

        public Builder setOnSaveListener(OnSaveListener listener) {
            this.saveListener = listener;
            return this;
        }

        public TopUpSuccessDialog build() {
            dialog = new TopUpSuccessDialog(context);
            dialog.setData(qrUrl, saveListener);
            return dialog;
        }
    }

    public interface OnSaveListener {
        void onSave();
    }
}
