/*
 * Shows the user's profile page: a profile header, a time-plan flag, and cells that open settings,
 * customer service, assets, trade records, time, account, VIP service, invitation and
 * common-question screens. Settings and customer service open for anyone. Every other cell needs
 * UserManager to report a login and sends logged-out users to login instead. Each resume paints
 * the cached user, then fetches fresh data and writes it back to UserManager before repainting.
 * The activity is registered with the EventBus from onCreate to onDestroy and handles login,
 * logout and user-info events on the main thread.
 */
package com.syrator.time.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.syrator.planet.config.ServerConfig;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.event.LoginSuccessEvent;
import com.syrator.planet.event.LogoutEvent;
import com.syrator.planet.event.UserInfoChangedEvent;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.net.http.response.ServersResult;
import com.syrator.planet.net.http.response.UserResult;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.activity.LoginActivity;
import com.syrator.planet.ui.activity.WebViewActivity;
import com.syrator.planet.ui.activity.profile.AccountInfomationActivity;
import com.syrator.planet.ui.activity.settings.SettingsActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.ui.widget.ProfileInfoView;
import com.syrator.time.R;
import com.syrator.time.net.http.api.UserApi;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    NHTitleBar mTitleBar;

    @BindView(R.id.profile_info_view)
    ProfileInfoView mProfileInfoView;
    @BindView(R.id.appointment_cell)
    TextView mTradeRecordCell;
    @BindView(R.id.assert_manage_cell)
    TextView mUserPurseCell;
    @BindView(R.id.account_information_cell)
    TextView mAccountInformationCell;
    @BindView(R.id.setting_cell)
    TextView mSettingCell;
    @BindView(R.id.my_time_plan_flag)
    ImageView mMyTimePlanFlag;
    @BindView(R.id.custom_service_information_cell)
    TextView mCustomServiceInformationCell;

    /**
     * Starts the screen with no extras, since all state comes from UserManager.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        ButterKnife.bind(this);
        setupTitleBar();
        // Registration here is paired with unregistration in onDestroy, so the three handlers
        // below receive events for the activity's whole life, even while it is stopped.
        EventBusManager.getInstance().register(this);
    }

    /**
     * Runs from onCreate and again on every login event. It re-initialises the bar, sets the back
     * icon and makes the left button finish the activity.
     */
    private void setupTitleBar() {
        mTitleBar.init();
        mTitleBar.setLeftDrawable(R.drawable.button_back);
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When logged out, nothing is painted or fetched and the views keep whatever they last
        // showed.
        if (UserManager.getInstance().isLoggedIn()) {
            // The cached user is painted first so the page fills at once; the network reply below
            // then replaces it.
            mProfileInfoView.setUser(UserManager.getInstance().getUser());
            // The plan flag is shown only when is_interest is true and is GONE otherwise, taking
            // no layout space.
            mMyTimePlanFlag.setVisibility(UserManager.getInstance().getUser().is_interest ? View.VISIBLE : View.GONE);
            // Fetches the user by the current uid on every resume. On success the reply's data
            // replaces the cached user in UserManager, so later readers see the refreshed values,
            // and the header and flag are repainted.
            HttpClient.getInstance().create(UserApi.class)
                    .getUser(UserManager.getInstance().getUid())
                    .execute(new ProgressCallback<UserResult>() {
                        @Override
                        public boolean onResult(int code, UserResult obj, Throwable error) {
                            return false;
                        }

                        @Override
                        public void onSuccess(UserResult user) {
                            UserManager.getInstance().setUser(user.data);
                            mProfileInfoView.setUser(user.data);
                            mMyTimePlanFlag.setVisibility(user.data.is_interest ? View.VISIBLE : View.GONE);
                        }
                    });
        }
    }

    @OnClick({R.id.appointment_cell, R.id.assert_manage_cell, R.id.account_information_cell,
        R.id.my_time_cell, R.id.avatar_view, R.id.setting_cell, R.id.my_invite_cell,
        R.id.vip_server_cell, R.id.custom_service_information_cell,R.id.usual_problem_cell})
    public void onClick(View view) {
        // Settings and customer service are tested before the login check, so they open even for a
        // logged-out user; every other bound id needs a login.
        if(view.getId() == R.id.setting_cell){
            SettingsActivity.start(this);
        } else if (view.getId() == R.id.custom_service_information_cell) {
            // Passes a null title here, whereas the VIP service page below gets a string resource
            // as its title.
            WebViewActivity.start(this, null,
                    ServerConfig.getInstance().getUrl(getApplicationContext(), ServersResult.WebPageType.cs));
        } else if (UserManager.getInstance().isLoggedIn()) {
            switch (view.getId()) {
                case R.id.assert_manage_cell:
                    AssertsManagerActivity.start(this);
                    break;
                case R.id.appointment_cell:
                    TradeRecordListActivity.launch(this);
                    break;
                case R.id.my_time_cell:
                    MyTimeActivity.start(this);
                    break;
                case R.id.account_information_cell:
                    AccountInfomationActivity.start(this);
                    break;
                case R.id.vip_server_cell:
                    WebViewActivity.start(this, getString(R.string.vip_server_center),
                            ServerConfig.getInstance().getUrl(this, ServersResult.WebPageType.customer));
                    break;
                case R.id.my_invite_cell:
                    MyInvitationActivity.start(this);
                    break;
                case R.id.usual_problem_cell:
                    //常见问题
                    UsualProblemActivity.launch(this);
                    break;
                // Bound ids with no case, such as avatar_view, do nothing for a logged-in user but
                // still open login when the user is logged out.
                default:
                    break;
            }
        } else {
            LoginActivity.start(this);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event) {
        // Only the title bar is set up again after login; the profile header is filled on the next
        // onResume.
        setupTitleBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(LogoutEvent event) {
        // Closes the page on any logout event.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfoChangedEvent event) {
        // Repaints only the profile header from the cached user; the time-plan flag keeps its
        // previous visibility.
        mProfileInfoView.setUser(UserManager.getInstance().getUser());
    }
}
