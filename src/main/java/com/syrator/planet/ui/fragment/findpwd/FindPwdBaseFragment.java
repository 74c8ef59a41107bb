/*
 * Adds a full-screen result panel to BaseFragment, laid over the activity's content. The panel
 * takes an optional image, message and button text, and its button finishes the activity;
 * removeBindView takes it off again. addFragmentToHost tells a FindPwdActivity host which fragment
 * is current.
 */
package com.syrator.planet.ui.fragment.findpwd;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.activity.FindPwdActivity;
import com.syrator.planet.ui.fragment.BaseFragment;
import com.syrator.time.R;

public class FindPwdBaseFragment extends BaseFragment {
  private View bindView;

  /**
   * Each call inflates and adds a new panel and overwrites bindView, so removeBindView removes
   * only the latest one. An imgRes of -1 and an empty desc or btnText keep the layout's own image
   * and text.
   */
  public void showBindResult(int imgRes, String desc, String btnText) {
    bindView = getActivity().getLayoutInflater().inflate(R.layout.activity_bind_base, null);
    FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT);
    getActivity().addContentView(bindView, fp);
    ImageView imageView = bindView.findViewById(R.id.bind_base_iv);
    TextView descTv = bindView.findViewById(R.id.bind_base_tv);
    Button btn = bindView.findViewById(R.id.bind_base_btn);
    if (imgRes != -1) imageView.setImageResource(imgRes);
    if (!TextUtils.isEmpty(desc)) descTv.setText(desc);
    if (!TextUtils.isEmpty(btnText)) btn.setText(btnText);
    btn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // 返回
        FindPwdBaseFragment.this.getActivity().finish();
      }
    });
  }

  public void removeBindView() {
    // The parent check makes this do nothing when the panel was never shown or was already
    // removed.
    if (bindView != null && bindView.getParent() != null) {
      ((ViewGroup) bindView.getParent()).removeView(bindView);
    }
  }

  public void addFragmentToHost(BaseFragment fragment) {
    // The host is read from the fragment passed in, not from this one. Hosts other than
    // FindPwdActivity are left untouched.
    BaseActivity baseActivity = ((BaseActivity) fragment.getActivity());
    if (baseActivity instanceof FindPwdActivity) {
      ((FindPwdActivity) baseActivity).setPwdFragment(fragment);
    }
  }
}
