/*
 * Collects the account identifier as the first step of password recovery, stores it on the hosting
 * FindPwdActivity and then moves on to the method-choice screen. After the layout is inflated and
 * bound, two routes lead to submitId: the edit text's editor action and the next button. A text
 * watcher switches the button's background and clickability as the field becomes empty or
 * non-empty. On resume the fragment registers itself with its host through addFragmentToHost.
 */
package com.syrator.planet.ui.fragment.findpwd;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrator.planet.ui.activity.FindPwdActivity;
import com.syrator.planet.util.ToastUtils;
import com.syrator.time.R;

public class FindPwdIdFragment extends FindPwdBaseFragment {

    @BindView(R.id.fragment_find_pwd_Id)
    public EditText mIdEt;

    @BindView(R.id.fragment_find_pwd_nextBtn)
    public TextView mNextBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_pwd_id, container, false);
        // Binding must run before setupListeners, because the listeners dereference mIdEt and
        // mNextBtn.
        ButterKnife.bind(this, view);
        setupListeners();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        addFragmentToHost(this);
    }

    private void setupListeners() {
        mIdEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Soft-keyboard actions such as Done arrive with a null event, while a hardware
                // Enter fires both a down and an up event, so only the down event submits and the
                // id is not sent twice; returning true consumes every action.
                if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    submitId();
                }
                return true;
            }
        });

        mIdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The button is only shown and made clickable while there is text; an empty field
                // gives the disabled background.
                if (!TextUtils.isEmpty(charSequence)) {
                    mNextBtn.setBackgroundResource(R.drawable.find_pwd_next_bg);
                    mNextBtn.setClickable(true);
                } else {
                    mNextBtn.setBackgroundResource(R.drawable.find_pwd_next_disable);
                    mNextBtn.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.fragment_find_pwd_nextBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_find_pwd_nextBtn:
                submitId();
                break;
            default:
                break;
        }
    }

    private void submitId(){
        Editable id = mIdEt.getText();
        // This check is still needed because the editor action reaches here even while the button
        // is disabled.
        if (TextUtils.isEmpty(id)) {
            ToastUtils.show(R.string.find_pwd_id_empty);
            return;
        }

        // The cast requires this fragment to be hosted by FindPwdActivity; the account must be set
        // before the next fragment is shown.
        FindPwdActivity activity = (FindPwdActivity) getActivity();
        activity.setAccount(id.toString());
        activity.showFragment(new FindPwdMethodFragment());
    }
}
