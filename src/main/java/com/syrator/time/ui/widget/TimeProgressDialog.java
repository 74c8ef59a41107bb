package com.syrator.time.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A small modal dialog with a spinning progress indicator.
 */
public class TimeProgressDialog extends Dialog {

    public TimeProgressDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
