/*
 * Shows the signed-in user's profile header and a list of cells that open further screens, plus
 * sign-out and back. The header is refilled from UserManager's cached user on every onResume, so
 * changes made in those screens appear on return. Cell taps reach onClick through the listeners
 * set in StarCenter_ViewBinding. Sign-out asks for confirmation, calls signOut, clears the local
 * user and web cookies, starts MainActivity and closes this screen. Entry and exit use the same
 * slide pair, and the content fades in after opening and is hidden before closing.
 */
package com.syrator.time.ui.activity.star;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.system.StatusBarUtils;
import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.dialog.DialogHelper;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.event.LogoutEvent;
import com.syrator.planet.model.BaseUser;
import com.syrator.planet.net.http.api.account.AccountApi;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.activity.MainActivity;
import com.syrator.time.R;
import com.syrator.time.ui.activity.MomentSettingActivity;
import com.syrator.time.ui.activity.PaySettingActivity;
import com.syrator.time.ui.activity.PhotoViewActivity;
import com.syrator.time.ui.activity.sencondhand.PersonalFleaMarketActivity;

/**
 * Userinfo center
 */
public class StarCenter extends BaseActivity {
    @BindView(R.id.avatar_view)
    WebImageView mAvatarView;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.desc)
    TextView mDesc;
    @BindView(R.id.alpha_view)
    LinearLayout mAlphaView;

    public static void start(Context context) {
        Intent intent = new Intent(context, StarCenter.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slide transition on entry; finish applies the same pair on exit.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        // Default status bar tint is turned off, and the black_trans_40 colour is set once the
        // layout is in place.
        skipStatusBarTint();
        setContentView(R.layout.activity_star_center);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.black_trans_40));
        ButterKnife.bind(this);

        // Fades the content from transparent to opaque over 300 ms, starting 150 ms after
        // onCreate; finish sets alpha back to 0 before the exit slide.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mAlphaView, "alpha", 0f, 1f);
        animator.setDuration(300);
        animator.setStartDelay(150);
        animator.start();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reads the user again on each resume. The avatar listener captures this instance, so a
        // tap opens the original avatar URL as of the last resume.
        final BaseUser user = UserManager.getInstance().getUser();
        mAvatarView.setImageUrl(user.getAvatarUrl());
        mName.setText(user.getFullNameOrUserName());
        mDesc.setText(user.short_desc);
        mAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoViewActivity.start(getApplicationContext(), user.getOriAvatarUrl());
            }
        });
    }

    /**
     * One handler serves all eight bound views, and a view ID outside the switch does nothing.
     */
    @OnClick({R.id.account_manage_cell, R.id.content_manage_cell, R.id.moment_setting_cell,
            R.id.interaction_setting_cell, R.id.data_statistics_cell, R.id.time_bonus_cell,
            R.id.log_out_cell, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_manage_cell:
                StarAccountManagerActivity.start(this);
                break;
            case R.id.content_manage_cell:
                ContentManageActivity.start(this);
                break;
            case R.id.moment_setting_cell:
                MomentSettingActivity.start(this);
                break;
            case R.id.interaction_setting_cell://出售设置
                PaySettingActivity.start(this, 2);
                break;
            case R.id.data_statistics_cell:
                StarStatActivity.start(this);
                break;
            case R.id.time_bonus_cell:
                // Opens PersonalFleaMarketActivity with the product_id of the cached user.
                PersonalFleaMarketActivity.start(this, UserManager.getInstance().getUser().product_id);
                break;
            case R.id.log_out_cell:
                logout();
                break;
            case R.id.back:
                finish();
                break;
        }

    }

    /**
     * Asks for confirmation first; only the OK button gets a listener, so cancel just closes the
     * dialog.
     */
    private void logout() {
        DialogHelper.showTextDialogFull(this, "", getString(R.string.confirm_logout),
                getString(R.string.cancel), null, getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoadingDialog();
                        HttpClient.getInstance().create(AccountApi.class)
                                .signOut().enqueue(new ProgressCallback<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response) {

                            }

                            @Override
                            public boolean onFailure(int errCode, BaseResponse errResponse, Throwable t) {
                                return false;
                            }

                            // All local sign-out work runs in onStart while onSuccess and
                            // onFailure are empty, so it does not depend on how the request ends.
                            // The cached user is cleared before MainActivity starts and before
                            // LogoutEvent is posted; cookies are removed next, and this screen
                            // finishes last.
                            @Override
                            public void onStart() {
                                super.onStart();
                                dismissLoadingDialog();
                                UserManager.getInstance().logout();
                                MainActivity.start(StarCenter.this);

                                EventBusManager.getInstance().post(new LogoutEvent());

                                // On API 21 and below, cookies are removed through
                                // CookieSyncManager and the older synchronous calls; later
                                // versions use the asynchronous removeAllCookies and flush to
                                // write the change out.
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                                    CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(getApplicationContext());
                                    cookieSyncManager.startSync();
                                    CookieManager cookieManager = CookieManager.getInstance();
                                    cookieManager.removeAllCookie();
                                    cookieManager.removeSessionCookie();
                                    cookieSyncManager.stopSync();
                                    cookieSyncManager.sync();
                                } else {
                                    // The result passed to the callback is handed on but not acted
                                    // on.
                                    CookieManager.getInstance().removeAllCookies(new ValueCallback() {
                                        @Override
                                        public void onReceiveValue(Object o) {
                                            handleResult((Boolean) o);
                                        }

                                        public void handleResult(Boolean value) {
                                        }
                                    });
                                    CookieManager.getInstance().flush();
                                }
                                // Runs after either branch of the version-specific clearing.
                                CookieSyncManager.createInstance(getApplicationContext()).sync();
                                StarCenter.this.finish();
                            }
                        });
                    }
                });
    }

    /**
     * Hides the content at once so the faded view is not shown during the exit slide, then applies
     * the same slide pair used on entry.
     */
    @Override
    public void finish() {
        mAlphaView.setAlpha(0);
        super.finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
