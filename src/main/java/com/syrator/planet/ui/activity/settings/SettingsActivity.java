/*
 * Builds the settings screen. After the layout is inflated and the views are bound, it sets up the
 * title bar. It then shows or hides the push-notification switch and the payment-security cells
 * according to the user held by UserManager, and wires each cell to open its own screen. Toggling
 * the switch sends the new value through AccountApi.setPushNotify and, on success, copies the
 * server's value into that same user object and saves it. With no user, both the switch row and
 * the security block stay hidden, while the about and language cells still work.
 */
package com.syrator.planet.ui.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.syrator.planet.model.BaseUser;
import com.syrator.planet.net.http.api.account.AccountApi;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.net.http.response.UserResult;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;
import com.syrator.time.ui.activity.FindPayPwdActivity;
import com.syrator.time.ui.activity.ModifyPayPwdActivity;
import com.syrator.time.ui.activity.MyBankCardActivity;
import com.syrator.time.ui.activity.SetPayPwdActivity;

import java.util.HashMap;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    NHTitleBar mTitleBar;

    @BindView(R.id.notification_switch)
    Switch mNotificationSwitch;
    @BindView(R.id.about_cell)
    RelativeLayout mAboutCell;
    @BindView(R.id.mybankcard_cell)
    RelativeLayout mMybankcardCell;
    @BindView(R.id.language_cell)
    RelativeLayout mLanguageCell;
    @BindView(R.id.switch_layout)
    RelativeLayout mSwitchLayout;
    @BindView(R.id.setpaypw_cell)
    RelativeLayout mSetpaypwCell;
    @BindView(R.id.changepaypw_cell)
    RelativeLayout mChangepaypwCell;
    @BindView(R.id.findpaypw_cell)
    RelativeLayout mFindpaypwCell;
    @BindView(R.id.secure_layout)
    LinearLayout mSecureLayout;
    @BindView(R.id.bindphone_cell)
    RelativeLayout mBindphoneCell;
    @BindView(R.id.activity_settings)
    RelativeLayout mActivitySettings;

    /**
     * Opens this screen from any Context; no extras are passed, so everything shown is read from
     * UserManager at creation.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binding must follow setContentView because it looks up the annotated fields in the
        // inflated layout; every view used below would be null otherwise.
        ButterKnife.bind(this);
        mTitleBar.init();
        mTitleBar.setTitle(getString(R.string.setting));
        mTitleBar.setLeftDrawable(R.drawable.button_back);
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Kept final so both callbacks below can capture it; they update this same user instance
        // in place rather than fetching a new one.
        final BaseUser user = UserManager.getInstance().getUser();
        if (user != null) {
            mSwitchLayout.setVisibility(View.VISIBLE);
            //推送的开关状态。
            mNotificationSwitch.setChecked(user.pushNotify());
            //推送开关的监听
            mNotificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                // The stored state is applied before this listener is attached, so showing it does
                // not send a request; b is the new checked state after a user toggle.
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    //这里分两个部分，一个是网络接口请求，另一个是本地开关状态保存。
                    HashMap<String, String> parameters = new HashMap<String, String>();
                    // The server takes "1" for on and "0" for off, e.g. switching on sends
                    // push_notify=1.
                    parameters.put("push_notify", b ? "1" : "0");
                    //固定写法，先创建一个AccountApi对象，然后使用AccountApi中定义的setPushNotify方法。
                    HttpClient.getInstance().create(AccountApi.class).setPushNotify(parameters).enqueue(new ProgressCallback<UserResult>() {
                        @Override
                        public void onSuccess(UserResult result) {
                            //返回值比如是true，需要保存一下当前用户的pushNotify。
                            user.push_notify = result.data.push_notify;
                            // Saving happens after the field is taken from the server's reply, so
                            // the stored file holds what the server reported rather than what the
                            // switch shows.
                            UserManager.getInstance().saveUserFile();
                        }

                        @Override
                        public boolean onFailure(int code, UserResult result, Throwable e) {
                            // Nothing local is changed on failure, so the stored push_notify keeps
                            // its previous value.
                            return false;
                        }
                    });
                }
            });

            mSecureLayout.setVisibility(View.VISIBLE);
            // Two flags pick the security cells: without a bank card the block and the bank card
            // cell are hidden; with one, has_pay_password chooses find and change (password
            // exists) or set (none). Example: has_bankcard true and has_pay_password false shows
            // only the bank card and set cells.
            if (user.has_bankcard) {
                mSecureLayout.setVisibility(View.VISIBLE);
                mMybankcardCell.setVisibility(View.VISIBLE);
                if (user.has_pay_password) {
                    mFindpaypwCell.setVisibility(View.VISIBLE);
                    mChangepaypwCell.setVisibility(View.VISIBLE);
                    mSetpaypwCell.setVisibility(View.GONE);
                } else {
                    mFindpaypwCell.setVisibility(View.GONE);
                    mChangepaypwCell.setVisibility(View.GONE);
                    mSetpaypwCell.setVisibility(View.VISIBLE);
                }
            } else {
                mSecureLayout.setVisibility(View.GONE);
                mMybankcardCell.setVisibility(View.GONE);
            }

        } else {
            // Without a user there is no account to update, so the switch row and the security
            // block are hidden.
            mSwitchLayout.setVisibility(View.GONE);
            mSecureLayout.setVisibility(View.GONE);
        }

        mAboutCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutActivity.start(SettingsActivity.this);
            }
        });

        mLanguageCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LanguageSelectActivity.start(SettingsActivity.this);
            }
        });

        // Listeners are attached whether or not the cell is visible; a hidden cell receives no
        // taps, so only visible cells open their screens.
        mChangepaypwCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyPayPwdActivity.start(SettingsActivity.this);
            }
        });

        mFindpaypwCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindPayPwdActivity.launch(SettingsActivity.this);
            }
        });

        mSetpaypwCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPayPwdActivity.start(SettingsActivity.this);
            }
        });

        mMybankcardCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyBankCardActivity.start(SettingsActivity.this);
            }
        });
    }
}
