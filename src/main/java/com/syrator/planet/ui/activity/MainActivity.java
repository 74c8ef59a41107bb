package com.syrator.planet.ui.activity;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.eldabex.base.ui.widget.dialog.DialogHelper;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.event.LanguageChangeEvent;
import com.syrator.planet.event.LoginSuccessEvent;
import com.syrator.planet.event.LogoutEvent;
import com.syrator.planet.event.NeedLoginEvent;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.service.FileCleanIntentService;
import com.syrator.planet.service.SchedulerJobService;
import com.syrator.time.R;
import com.syrator.time.event.FlaggedTextHolder;
import com.syrator.time.route.Router;
import com.syrator.time.ui.fragment.MainFragment;
import com.syrator.time.ui.fragment.PurchasedFragment;
import com.syrator.time.ui.fragment.StarMainFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen. A star account gets the star home; everyone else gets the home tabs (flash
 * sale and exchange centre) with a second tab for what they purchased. A link handed in by a push
 * message ("uri" extra) or an app link tapped elsewhere (the intent's data) is opened on top. It
 * starts push (the receiver registers the device for a signed-in user) and schedules the daily
 * cache clean (job 1); leaving it cleans the files queued for cleaning.
 */
public class MainActivity extends BaseActivity {
    static final String EXTRA_URI = "uri";
    static final String EXTRA_RESTART = "restart";

    private RadioGroup tabs;
    private boolean showingStar;

    public static void start(Context context) {
        start(context, false);
    }

    /**
     * With restart, the task is cleared and the main screen starts anew.
     */
    public static void start(Context context, boolean restart) {
        Intent intent = newIntent(context, null);
        if (restart) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(EXTRA_RESTART, true);
        }
        context.startActivity(intent);
    }

    public static Intent newIntent(Context context, String uri) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (uri != null) {
            intent.putExtra(EXTRA_URI, uri);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = (RadioGroup) findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId);
            }
        });
        EventBusManager.getInstance().register(this);
        showHome(true);
        openLink(getIntent());
        PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, "YOUR_API_KEY");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE)).schedule(new JobInfo.Builder(1,
                    new ComponentName(this, SchedulerJobService.class)).setPeriodic(AlarmManager.INTERVAL_DAY).build());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showHome(false);
        openLink(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
        if (isFinishing()) {
            FileCleanIntentService.startClean(this);
        }
    }

    /**
     * Shows the star home or the home tabs for the signed-in user; kept as it is when the kind of
     * user has not changed, unless forced.
     */
    private void showHome(boolean force) {
        boolean star = UserManager.getInstance().isLoggedIn() && UserManager.getInstance().getUser().is_star;
        if (!force && star == showingStar && currentFragment != null) {
            return;
        }
        showingStar = star;
        tabs.setVisibility(star ? View.GONE : View.VISIBLE);
        if (star) {
            showPage(new StarMainFragment());
        } else if (tabs.getCheckedRadioButtonId() != R.id.tab_home) {
            tabs.check(R.id.tab_home);
        } else {
            showTab(R.id.tab_home);
        }
    }

    private void showTab(int tabId) {
        Fragment fragment = tabId == R.id.tab_purchased ? new PurchasedFragment() : new MainFragment();
        showPage(fragment);
    }

    /**
     * Puts the page in place of the one shown. The pages are the screen's top level and stay off the
     * back stack, so back leaves the main screen.
     */
    private void showPage(Fragment fragment) {
        currentFragment = fragment;
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.main_container, fragment).commitAllowingStateLoss();
    }

    private void openLink(Intent intent) {
        String uri = intent.getStringExtra(EXTRA_URI);
        if (TextUtils.isEmpty(uri) && intent.getData() != null) {
            uri = intent.getDataString();
            intent.setData(null);
        }
        if (!TextUtils.isEmpty(uri)) {
            intent.removeExtra(EXTRA_URI);
            Router.openUri(this, Uri.parse(uri));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccessEvent event) {
        showHome(false);
        PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, "YOUR_API_KEY");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutSuccess(LogoutEvent event) {
        showHome(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeLanguage(LanguageChangeEvent event) {
        recreate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needLogin(NeedLoginEvent event) {
        showHome(false);
        LoginActivity.start(this);
    }

    /**
     * The server asks for a newer version: its message, and a button that opens the download.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needUpgrade(final FlaggedTextHolder holder) {
        DialogHelper.showTextDialogFull(this, getString(R.string.upgrade_app), holder.title,
                getString(R.string.cancel), null, getString(R.string.upgrade),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(holder.content)) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(holder.content)));
                        }
                    }
                });
    }
}
