/*
 * Shows the about screen: the app version, a rating link, hidden diagnostics on long press, links
 * to web pages, feedback, and an upgrade check. onCreate binds the views and wires the listeners,
 * then runs a silent upgrade check that only shows or hides a red indicator. The upgrade cell runs
 * the check again, this time with a loading dialog and prompts. Calls to checkUpgrade share the
 * checking flag, which blocks a new request while it is set; the callback's onStart clears it.
 */
package com.syrator.planet.ui.activity.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.system.KeyboardUtils;
import com.eldabex.base.ui.widget.dialog.DialogHelper;
import com.syrator.planet.config.ServerConfig;
import com.syrator.planet.config.AppConfig;
import com.syrator.planet.net.http.api.AppApi;
import com.syrator.planet.net.http.response.ServersResult;
import com.syrator.planet.net.http.response.UpgradeResponse;
import com.syrator.planet.tinker.log.TinkerLogPrinter;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.activity.WebViewActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.util.ToastUtils;
import com.syrator.time.R;
import com.syrator.time.ui.activity.FeedBackActivity;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerLoadResult;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    NHTitleBar mTitleBar;
    @BindView(R.id.version_view)
    TextView mVersionView;
    @BindView(R.id.rate_button)
    TextView mRateTextView;
    @BindView(R.id.patch_view)
    TextView mPatchView;
    @BindView(R.id.textView_copyright)
    TextView mTextViewCopyright;
    @BindView(R.id.icon)
    ImageView mIcon;
    @BindView(R.id.tvRedIndicator)
    TextView mTextViewRedIndicator;

    public static void start(Context context) {
        Intent starter = new Intent(context, AboutActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        mTitleBar.init();
        mTitleBar.setTitle(getString(R.string.about_us));
        mTitleBar.setLeftDrawable(R.drawable.button_back);
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // For example, an appVersion of 2.3.1 and a versionCode of 45 display as "v2.3.1(45)".
        mVersionView.setText("v" + AppConfig.appVersion + "(" + AppConfig.versionCode + ")");
        mRateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.rateApp(AboutActivity.this);
            }
        });
        // Long pressing the version reveals the hidden patch view with the old and new patch
        // versions. This happens only when a patch is loaded and has patch info; otherwise nothing
        // changes. Returning false leaves the long press unconsumed.
        mVersionView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The load result is read again on each long press rather than taken from the
                // values built below.
                Tinker tinker = Tinker.with(getApplicationContext());
                String content = null;
                if (tinker.isTinkerLoaded()) {
                    TinkerLoadResult result = tinker.getTinkerLoadResultIfPresent();
                    if (result != null && result.patchInfo != null) {
                        content = "oldVersion: " + result.patchInfo.oldVersion + "\n" +
                                "newVersion: " + result.patchInfo.newVersion;

                        mPatchView.setVisibility(View.VISIBLE);
                        mPatchView.setText(content);
                    }
                }
                return false;
            }
        });
        mTextViewCopyright.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TinkerLogPrinter.setLogLevel(0);
                return false;
            }
        });

        // Stays empty when no patch is loaded, so the diagnostics text then ends after the version
        // code line.
        String tinkerInfo = "";
        Tinker tinker = Tinker.with(getApplicationContext());
        if (tinker.isTinkerLoaded()) {
            TinkerLoadResult result = tinker.getTinkerLoadResultIfPresent();
            if (result != null && result.patchInfo != null) {
                tinkerInfo = "PatchCurrentVersion: " + result.currentVersion + "\n" +
                "PatchOldVersion: " + result.patchInfo.oldVersion + "\n" +
                "PatchNewVersion: " + result.patchInfo.newVersion;
            }
        }

        // Built once, here, and captured by the icon listener, so the dialog shows the state at
        // screen creation, not at the time of the long press.
        final String info =
                "Package name: " + AppConfig.packageName + "\n" +
                        "Channel: " + AppConfig.channel + "\n" +
                        "GitSha: c9c6886d" + "\n" +
                        "VersionCode: " + AppConfig.versionCode + "\n" +
                        tinkerInfo;
        mIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogHelper.showTextDialog(AboutActivity.this, null, info, getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Returning true consumes the long press, so no further click handling runs for
                // it.
                return true;
            }
        });

        // A silent check: no loading dialog and no prompts, only the red indicator is updated.
        checkUpgrade(false);
    }

    /**
     * Set while a request is under way; a call made during that time only shows a toast and sends
     * nothing.
     */
    private boolean checking = false;

    /**
     * With showDialog true the user sees a loading dialog and then an upgrade prompt or a
     * latest-version toast; with false only the red indicator shows the result.
     */
    private void checkUpgrade(final boolean showDialog) {
        if (checking) {
            ToastUtils.show(R.string.currently_the_latest_version);
            return;
        }
        checking = true;
        if (showDialog) {
            showLoadingDialog();
        }
        HttpClient.getInstance().create(AppApi.class)
                .getUpgrade()
                .enqueue(new ProgressCallback<UpgradeResponse>() {
                    @Override
                    public void onSuccess(UpgradeResponse response) {
                        // An empty reply changes nothing, so the indicator keeps its previous
                        // state.
                        if (response == null || response.data == null) {
                            return;
                        }
                        if(response.data.is_upgrade) {
                            // Shown whenever an upgrade is available, for both silent and
                            // user-started checks.
                            mTextViewRedIndicator.setVisibility(View.VISIBLE);
                            if (showDialog) {
                                DialogHelper.showTextDialogFull(AboutActivity.this, getString(R.string.upgrade_app), response.data.message,
                                        getString(R.string.cancel),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        },
                                        getString(R.string.upgrade),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The upgrade button opens the url from the server
                                                // with whichever app handles ACTION_VIEW for it.
                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.data.url));
                                                startActivity(intent);
                                            }
                                        });
                            }
                        } else {
                            // Hidden when no upgrade is offered, which undoes the indicator from
                            // an earlier positive check.
                            mTextViewRedIndicator.setVisibility(View.GONE);
                            if (showDialog) {
                                ToastUtils.show(R.string.currently_the_latest_version);
                            }
                        }
                    }

                    @Override
                    public boolean onFailure(int code, @Nullable UpgradeResponse response, @Nullable Throwable throwable) {
                        // A failure leaves the indicator unchanged; no dialog or toast is shown
                        // from here.
                        return false;
                    }

                    @Override
                    public void onStart() {
                        // Both the loading dialog and the checking flag are reset in onStart, so
                        // another check is allowed from this point on.
                        dismissLoadingDialog();
                        checking = false;
                    }
                });
    }

    @OnClick({R.id.about_cell, R.id.server_cell, R.id.presell_cell,
            R.id.buy_cell, R.id.upgrade_cell, R.id.feedback_cell})
    public void onClick(View view) {
        // Each web cell sets both title and url; the upgrade and feedback cells return early and
        // never reach the web view launch below.
        String title = "";
        String url = "";
        switch (view.getId()) {
            case R.id.about_cell:
                title = getString(R.string.about_nihao_nihaocom);
                // Each page url comes from ServerConfig by page type, looked up with this activity
                // as context.
                url = ServerConfig.getInstance().getUrl(this, ServersResult.WebPageType.globalbuy);
                break;
            case R.id.server_cell:
                title = getString(R.string.custom_service_manage);
                url = ServerConfig.getInstance().getUrl(this, ServersResult.WebPageType.cs);
                break;
            case R.id.presell_cell:
                title = getString(R.string.web_title_presell);
                url = ServerConfig.getInstance().getUrl(this, ServersResult.WebPageType.prebuy);
                break;
            case R.id.buy_cell:
                title = getString(R.string.web_title_buy);
                url = ServerConfig.getInstance().getUrl(this, ServersResult.WebPageType.buy);
                break;
            case R.id.upgrade_cell:
                // 升级
                checkUpgrade(true);
                return;
            case R.id.feedback_cell:
                FeedBackActivity.launch(this);
                return;
        }
        WebViewActivity.start(this, title, url);
    }
}
