/*
 * Hosts the password-recovery steps as fragments in one container, starting with
 * FindPwdIdFragment. Fragments advance the flow through showFragment, which replaces the
 * container's fragment and pushes the change onto the back stack, and they can share the entered
 * account through setAccount and getAccount. Back closes the whole screen when the fragment last
 * passed to setPwdFragment is a FindPwdIdFragment; otherwise it falls back to the default back
 * behavior.
 */
package com.syrator.planet.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrator.planet.ui.fragment.BaseFragment;
import com.syrator.planet.ui.fragment.findpwd.FindPwdIdFragment;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;

public class FindPwdActivity extends BaseActivity {
    @BindView(R.id.activity_find_pwd_container)
    public View mContainer;

    @BindView(R.id.title_bar)
    public NHTitleBar mTitleBar;

    private BaseFragment pwdFragment;
    private String account;

    public static void launch(Context context) {
        Intent intent = new Intent(context, FindPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        ButterKnife.bind(this);

        mTitleBar.setup();
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first step goes in through replaceFragment, so it is also placed on the back stack.
        replaceFragment(R.id.activity_find_pwd_container, new FindPwdIdFragment());
    }

    public void showFragment(BaseFragment fragment) {
        replaceFragment(R.id.activity_find_pwd_container, fragment);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    @Override
    public void onBackPressed() {
        // pwdFragment changes only through setPwdFragment, not when showFragment swaps fragments,
        // so this check reflects whichever fragment last registered itself.
        if (pwdFragment != null && pwdFragment instanceof FindPwdIdFragment) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    public void setPwdFragment(BaseFragment baseFragment) {
        this.pwdFragment = baseFragment;
    }
}
