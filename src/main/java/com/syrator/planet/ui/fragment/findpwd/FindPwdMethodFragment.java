/*
 * Lets the user pick phone or email as the recovery channel, then opens FindPwdFragment with that
 * choice in its arguments. On creation it binds its two rows and hides any soft keyboard left open
 * by the id step; on resume it registers with the host.
 */
package com.syrator.planet.ui.fragment.findpwd;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrator.planet.ui.activity.FindPwdActivity;
import com.syrator.time.R;

public class FindPwdMethodFragment extends FindPwdBaseFragment {

    @BindView(R.id.by_phone)
    public RelativeLayout mByPhoneRl;

    @BindView(R.id.by_email)
    public RelativeLayout mByEmailRl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_pwd_method, container, false);
        ButterKnife.bind(this, view);
        // Hides the soft keyboard if it is showing when this view is created.
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's window token targets the whole activity window, and flag 0 requests no
        // special hide behaviour.
        manager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        addFragmentToHost(this);
    }

    @OnClick({R.id.by_phone, R.id.by_email})
    public void onClick(View v) {
        // The cast requires the FindPwdActivity host; the same handler serves both rows and tells
        // them apart by view id.
        FindPwdActivity activity = (FindPwdActivity) getActivity();
        FindPwdFragment fragment = new FindPwdFragment();
        Bundle data = new Bundle();
        // Phone is stored as type 1 and email as type 2. The default branch leaves the bundle
        // without a "type" key, so FindPwdFragment would receive no type.
        switch (v.getId()) {
            case R.id.by_phone:
                data.putInt("type", 1);
                break;
            case R.id.by_email:
                data.putInt("type", 2);
                break;
            default:
                break;
        }
        fragment.setArguments(data);
        activity.showFragment(fragment);

    }
}
