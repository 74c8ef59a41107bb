/*
 * Reports page start and end to Analytics when the fragment attaches and detaches, and swallows
 * touches on its root view. It passes loading-dialog show and hide requests to the host activity,
 * but only when that host is a BaseActivity. It also lays a no-network banner over the activity's
 * content view. The banner is created once and then only shown or hidden; tapping it hides it and
 * calls the onNoInternetRetry hook. onDestroyView detaches the banner and forgets it, so a
 * recreated view gets a fresh one.
 */
package com.syrator.planet.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syrator.planet.FApp;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.util.Analytics;
import com.syrator.time.R;

public class BaseFragment extends Fragment implements View.OnTouchListener {
  /**
   * Bound to the looper of the thread that constructs the fragment, so postToHandler lets
   * background work run code back on that thread.
   */
  protected Handler handler = new Handler();

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    Analytics.pageStart(getContext(), this.getClass().getSimpleName());
  }

  @Override public void onDetach() {
    super.onDetach();
    Analytics.pageEnd(getContext(), this.getClass().getSimpleName());
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // consume touch events so they don't pass through to the views below
    view.setOnTouchListener(this);
  }

  @Override public void onDestroyView() {
    // The banner was added to the activity's content view, not to this fragment's view, so it has
    // to be removed from its own parent. Clearing the field makes showNoInternetView inflate a new
    // banner after the view is recreated.
    if (noNetView != null && noNetView.getParent() instanceof ViewGroup) {
      ((ViewGroup) noNetView.getParent()).removeView(noNetView);
    }
    noNetView = null;
    super.onDestroyView();
  }
  /**
   * 显示包含自定义信息的progress dialog
   */
  public void showProgressWithMessage(String text) {
    showProgressDialog(text, true, null);
  }

  /**
   * 显示progress dialog
   *
   * @param tip 传入tip
   * @param cancelable 可否返回
   */
  public void showProgressDialog(String tip, boolean cancelable,
      DialogInterface.OnCancelListener onCancelListener) {
    // activity被finish了，或者他现在没有attach到host activity时，不用显示progress dialog
    if (!isAdded() || getActivity().isFinishing()) {
      return;
    }
    // Hosts that are not a BaseActivity get no dialog and the request is dropped without notice.
    if (getActivity() instanceof BaseActivity) {
      ((BaseActivity) getActivity()).showLoadingDialog(tip, cancelable, onCancelListener);
    }
  }

  /**
   * 显示loading Dialog
   */
  public void showLoading() {
    showProgressWithMessage(FApp.getApp().getString(R.string.loading));
  }

  /**
   * 隐藏progress dialog
   */
  public void hideProgressDialog() {
    // 没有attach到host activity时，不用隐藏progress dialog
    if (getActivity() instanceof BaseActivity && isAdded()) {
      ((BaseActivity) getActivity()).dismissLoadingDialog();
    }
  }

  protected void postToHandler(Runnable runnable) {
    handler.post(runnable);
  }

  @Override public boolean onTouch(View view, MotionEvent motionEvent) {
    return true;
  }

  private View noNetView;

  public void showNoInternet() {
    showNoInternetView(R.dimen.base_no_internet);
  }

  public void showNoInternetView(int dimenId) {
    // An existing banner is only made visible again. A new one is inflated only while the fragment
    // is added; otherwise the call does nothing.
    if (noNetView == null) {
      if (isAdded()) {
        // 225 px is the fallback top margin, used if the dimension lookup throws, for example for
        // an id that is not a dimension resource.
        int menuLayoutHeight = 225;
        try {
          menuLayoutHeight = getResources().getDimensionPixelSize(dimenId);
        } catch (Exception e) {
          e.printStackTrace();
        }
        noNetView = getActivity().getLayoutInflater().inflate(R.layout.activity_base_no_net, null);
        FrameLayout.LayoutParams fp =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The top margin places the full-width banner below a band of that height at the top of
        // the content view.
        fp.topMargin = menuLayoutHeight;
        getActivity().addContentView(noNetView, fp);
        // Tapping hides the banner before the retry hook runs, so a retry that fails can show it
        // again through showNoInternetView.
        noNetView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            noNetView.setVisibility(View.GONE);
            onNoInternetRetry();
          }
        });
      }
    } else {
      noNetView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Empty hook for subclasses. It is called after the banner is tapped and hidden.
   */
  protected void onNoInternetRetry() {

  }

  public void hideNoInternetView() {
    if (noNetView != null) {
      noNetView.setVisibility(View.GONE);
    }
  }
}
