/*
 * Common base for the app's activities. It runs bootstrap and fade transitions on creation, tints
 * the status bar whenever a layout is set, and reports page start and end, resume and pause, and
 * touches to Analytics and CrashMonitor. It also offers shared helpers: adding or replacing
 * fragments on the back stack while recording currentFragment, and one loading dialog that is
 * created on first use, reused and dismissed in onDestroy. It also adds lazily inflated no-network
 * and empty overlays on top of the content. A subclass that wants its own status bar must call
 * skipStatusBarTint before setContentView, since the flag is read there.
 */
package com.syrator.planet.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eldabex.base.system.StatusBarUtils;
import com.syrator.planet.util.ActivityBootstrap;
import com.syrator.planet.util.Analytics;
import com.syrator.planet.util.CrashMonitor;
import com.syrator.planet.util.ToastUtils;
import com.syrator.time.R;
import com.syrator.time.ui.widget.TimeProgressDialog;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * One dialog per activity, created on the first show and reused; it is only touched inside
     * runOnUiThread tasks.
     */
    protected TimeProgressDialog loadingDialog;
    protected Fragment currentFragment;
    private View noNetView;
    protected View emptyView;
    protected boolean statusBarTintSkipped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBootstrap.attach(this);
        // The same fade pair is also applied after startActivity, startActivityForResult and
        // finish, so the transitions this class triggers all fade.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The flag is read only here, so calling skipStatusBarTint after setContentView does not
        // undo a tint that has already been applied.
        if (!statusBarTintSkipped) {
            // From API 23 the bar becomes transparent with dark icons via
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, a flag that exists only from that level; older
            // versions get the solid statusbar_color instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
                contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.transparent));
            } else {
                StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.statusbar_color));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CrashMonitor.onActivityResume(this);
        Analytics.onPageStart(this, this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        CrashMonitor.onActivityPause(this);
        Analytics.onPageEnd(this, this.getClass().getSimpleName());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is recorded before normal dispatch, and the dispatch result is returned
        // unchanged.
        CrashMonitor.recordTouch(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // The dismiss listener is cleared first so dismissing during teardown does not call back
        // into a dying screen, and dismissing keeps the dialog window from outliving the activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setOnDismissListener(null);
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    protected void skipStatusBarTint() {
        statusBarTintSkipped = true;
    }
    /**
     * add stacks the fragment over whatever is already in the container, and each one goes on the
     * back stack; commitAllowingStateLoss also works after state is saved, at the cost that the
     * transaction can be lost on restore.
     */
    protected void addFragment(int containerId, Fragment fragment) {
        this.currentFragment = fragment;
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        trans.add(containerId, fragment);
        trans.addToBackStack(null);
        trans.commitAllowingStateLoss();
    }

    protected void replaceFragment(int containerId, Fragment fragment) {

        // Once the activity is finishing, nothing is replaced and currentFragment keeps its old
        // value.
        if (isFinishing()) return;

        this.currentFragment = fragment;
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        trans.replace(containerId, fragment);
        trans.addToBackStack(null);
        trans.commitAllowingStateLoss();

    }

    public void showMessageDialog(String resid) {
        showLoadingDialog(resid, true, null);
    }

    /**
     * Callable from any thread: isFinishing is checked on the caller's thread, and the dialog work
     * is queued onto the UI thread.
     */
    public void showLoadingDialog(final String resid, final boolean cancelable,
                                  final DialogInterface.OnCancelListener listener) {
        if (isFinishing()) return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If a dialog is already showing, the call does nothing, so the cancelable flag
                // and listener of a second call are not applied.
                if (loadingDialog == null || !loadingDialog.isShowing()) {
                    if (loadingDialog == null) {
                        loadingDialog = new TimeProgressDialog(BaseActivity.this);
                        // Outside-touch cancel is disabled once at creation, while setCancelable
                        // is reapplied on every show.
                        loadingDialog.setCanceledOnTouchOutside(false);
                    }

                    loadingDialog.setCancelable(cancelable);

                    // A null listener leaves any earlier cancel listener in place; it is replaced
                    // only by a non-null one.
                    if (null != listener) {
                        loadingDialog.setOnCancelListener(listener);
                    }
                    // An exception from show is printed and swallowed so that a failed dialog does
                    // not crash the caller.
                    try {
                        loadingDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    public void showLoadingDialog() {
        showMessageDialog(getString(R.string.loading));
    }

    public void showLoadingWithCancel(boolean cancelable) {
        // The empty listener replaces any earlier one, so a cancel only closes the dialog.
        showLoadingDialog(getString(R.string.loading), cancelable, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
    }

    public void dismissLoadingDialog() {
        // Dismissal is also queued to the UI thread, and any exception it raises is ignored.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void showPermissionError() {
        ToastUtils.show(R.string.permission_error_unable_to_use_feature);
    }

    public void showNoInternet() {
        showNoNetView(R.dimen.base_no_internet);
    }

    public void hideNoInternet() {
        if (noNetView != null) noNetView.setVisibility(View.GONE);
    }

    public void showNoNetView(int topMarginResId) {
        if (noNetView == null) {
            // Fallback top margin in pixels, used only when the dimension lookup throws.
            int topMargin = 225;
            try {
                topMargin = getResources().getDimensionPixelSize(topMarginResId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Inflated once with no parent and laid over the content by addContentView using lp;
            // later calls only make it visible again and ignore topMarginResId.
            noNetView = getLayoutInflater().inflate(R.layout.activity_base_no_net, null);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = topMargin;
            addContentView(noNetView, lp);
            noNetView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap hides the banner first and then calls onNoNetRetry, which by default
                    // only shows the loading dialog; subclasses override it to reload.
                    noNetView.setVisibility(View.GONE);
                    onNoNetRetry();
                }
            });
        } else {
            noNetView.setVisibility(View.VISIBLE);
        }
    }

    protected void onNoNetRetry() {
        showLoadingDialog();
    }

    public void showEmptyView(int icon, int msg) {
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.layout_empty_view, null);
            TextView emptyTV = (TextView) emptyView.findViewById(R.id.empty_view);
            // A value of 0 or less means "none" for both msg and icon; the top margin is applied
            // only when an icon is given.
            if (msg > 0) emptyTV.setText(msg);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            if (icon > 0) {
                emptyTV.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(icon), null, null);
                lp.topMargin = getResources().getDimensionPixelSize(R.dimen.empty_view_top_margin);
            }
            // Built only on the first call, so the icon and message of later calls are ignored and
            // the view is just shown again.
            addContentView(emptyView, lp);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }
}
