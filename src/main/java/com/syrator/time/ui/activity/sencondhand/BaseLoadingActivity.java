package com.syrator.time.ui.activity.sencondhand;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.eldabex.base.http.call.core.ApiCall;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.time.R;
import com.syrator.time.ui.widget.TimeProgressDialog;

/**
 * A screen with no content of its own: it shows the loading dialog, runs one request in
 * loadData(), and closes itself once the dialog goes away (dismissed by the subclass, or
 * cancelled with the back key). The next screen is started from currentActivity.
 */
public abstract class BaseLoadingActivity extends BaseActivity {

    /**
     * The context the next screen is started from. The static start() methods set it to the
     * launching context; a screen reached by route uses itself.
     */
    protected static Context currentActivity;

    /**
     * The request in flight, cancelled when the screen closes.
     */
    protected ApiCall request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (currentActivity == null) {
            currentActivity = this;
        }

        loadingDialog = new TimeProgressDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        showLoadingDialog(getString(R.string.loading), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (request != null) {
                    request.cancel();
                }
            }
        });

        loadData();
    }

    /**
     * Sends the request; every path of it must end in dismissLoadingDialog() or finishLoading().
     */
    protected abstract void loadData();

    /**
     * Ends loading: the dialog goes away and the screen closes with it.
     */
    protected void finishLoading() {
        dismissLoadingDialog();
    }

    /**
     * The dialog is this screen's only content, so the screen closes with it (also when the dialog
     * never got to show).
     */
    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.cancel();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setOnDismissListener(null);
            loadingDialog.dismiss();
        }
        currentActivity = null;
    }
}
