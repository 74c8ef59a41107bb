/*
 * Runs the app's launch sequence. Loading the class starts the task executor and thread pool.
 * onCreate sets the upload engine and user manager, then hands control to PermissionHelper.
 * showLaunchScreen records the device id and starts background SDK setup, then either routes
 * straight to the main screen or shows a splash with a skip countdown. The countdown's end, a tap
 * on skip, or the direct route each end with this activity finishing after opening the main
 * screen, or the guide on the first launch recorded in prefs.
 */
package com.syrator.planet.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.system.ScreenUtils;
import com.eldabex.base.system.StatusBarUtils;
import com.eldabex.base.system.HashUtils;
import com.eldabex.base.system.StorageUtils;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.FApp;
import com.syrator.planet.config.AppConfig;
import com.syrator.planet.config.ServerConfig;
import com.syrator.planet.net.http.api.AppApi;
import com.syrator.planet.net.http.api.account.AccountApi;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.net.http.response.ServersResult;
import com.syrator.planet.storage.prefs.PrefsStore;
import com.syrator.planet.storage.upload.UploadManager;
import com.syrator.planet.storage.upload.qiniu.QiniuUploader;
import com.syrator.planet.task.TaskExecutor;
import com.syrator.planet.task.ThreadPool;
import com.syrator.planet.tinker.manager.TinkerManager;
import com.syrator.planet.util.CrashMonitor;
import com.syrator.time.R;
import com.syrator.time.net.http.api.BankApi;
import com.syrator.time.net.http.api.OrderApi;
import com.syrator.time.net.http.api.ProductApi;
import com.syrator.time.net.http.api.RecommendApi;
import com.syrator.time.net.http.api.RechargeApi;
import com.syrator.time.net.http.api.SearchApi;
import com.syrator.time.net.http.api.TradeApi;
import com.syrator.time.net.http.api.UserApi;
import com.syrator.time.route.Router;
import com.syrator.time.ui.activity.GuideActivity;

import java.io.File;

public class LaunchActivity extends BaseActivity {

  static {
    // Runs once when the class loads, before any onCreate, so the executor used by initSdksAsync
    // already exists.
    TaskExecutor.getInstance();
    ThreadPool.init();
  }

  private WebImageView coverImage;
  private TextView skipView;
  /**
   * Kept as a field so onDestroy and the skip click can cancel it.
   */
  CountDownTimer skipTimer;

  public static void start2(Context ctx) {
    Intent intent = new Intent(ctx, LaunchActivity.class);
    // CLEAR_TASK with NEW_TASK removes the activities already in the task, leaving this one as its
    // root.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
    ctx.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    UploadManager.getInstance().setEngine(new QiniuUploader());
    UserManager.getInstance();
    // No layout is set here; the splash view is built only in showLaunchScreen, which this class
    // does not call itself.
    PermissionHelper.checkPermissions(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Cancelling stops a pending onFinish from navigating after the activity is gone.
    if (skipTimer != null) {
      skipTimer.cancel();
    }
  }

  protected void showLaunchScreen() {
    initDeviceId();
    // The SDK work runs on a background thread and is not awaited, so the splash read below does
    // not wait for fetchServerData.
    initSdksAsync();
    if (!FApp.getAppLike().showLaunch()) {
      // jump to main
      goToRoute();
    } else {
      FApp.getAppLike().setFirstLaunch();
      overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

      skipStatusBarTint();
      setContentView(R.layout.activity_launch);
      StatusBarUtils.setStatusBarTranslucent(this, true);
      coverImage = (WebImageView) findViewById(R.id.imgCover);
      skipView = (TextView) findViewById(R.id.tvSkip);
      // Display time in milliseconds used when there is no splash entry, no source or no positive
      // duration.
      int maxTime = 1000;
      ServersResult.SplashEntity splashEntity = ServerConfig.getInstance().getCurrentSplash();
      if (splashEntity != null) {
        String src = splashEntity.src;
        if (!TextUtils.isEmpty(src)) {
          File dir = StorageUtils.getFilesSubDirectory(this, "splash");
          File f = new File(dir, HashUtils.hash(src));
          // Only a splash image already saved under the splash directory (by ServerConfig, named
          // by the hash of its URL) is shown; otherwise the countdown still runs without a cover.
          if (f.exists()) {
            coverImage.setImageUrl(f.getAbsolutePath());
          }

          // The duration is in seconds and only applies when a source is set; for example, 3 gives
          // maxTime 3000 and a first label of 3.
          if (splashEntity.duration > 0) {
            maxTime = splashEntity.duration * 1000;
          }
        }
      }
      skipView.setVisibility(View.VISIBLE);
      skipView.setText(String.format(getString(R.string.skip_launch), maxTime / 1000));
      // Ticks once a second; the label truncates, so 2990 ms left shows 2.
      skipTimer = new CountDownTimer(maxTime, 1000) {
        @Override public void onTick(long millisUntilFinished) {
          skipView.setText(String.format(getString(R.string.skip_launch), millisUntilFinished / 1000));
        }

        @Override public void onFinish() {
          skipView.setText(String.format(getString(R.string.skip_launch), 0));
          enterMainOrGuide();
        }
      }.start();

      skipView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          // Cancelling first keeps onFinish from calling enterMainOrGuide a second time.
          skipTimer.cancel();
          enterMainOrGuide();
        }
      });
    }
  }

  private void enterMainOrGuide() {
    // The flag defaults to true, so a missing pref counts as a first launch.
    boolean isFirstLauch = PrefsStore.getBoolean("pref_luanch_first_time", true);
    if (!isFirstLauch) {
      int storedVersionCode = PrefsStore.getInt("pref_old_version_code", -1);
      // upgrade to new version
      if (storedVersionCode != AppConfig.versionCode) {
      }
      // already setup, just goto main
      goToRoute();
    } else {
      // set first launch flag to false
      PrefsStore.commitBoolean("pref_luanch_first_time", false);
      // set old version number, so we can check for upgrades
      PrefsStore.commitInt("pref_old_version_code", AppConfig.versionCode);
      // Only the first launch goes to the guide; the flag is committed before this, so later
      // launches take the branch above.
      GuideActivity.launch(this);
      finish();
    }
  }

  private void initSdksAsync() {
    TaskExecutor.getInstance().execute(new Runnable() {
      @Override public void run() {

        // Two AccountApi classes are registered; the second is fully qualified because the other
        // is imported under the same simple name.
        HttpClient.getInstance().registerApis(AppApi.class, RecommendApi.class, AccountApi.class,
            UserApi.class, ProductApi.class, OrderApi.class, SearchApi.class, RechargeApi.class,
            BankApi.class, com.syrator.time.net.http.api.AccountApi.class, TradeApi.class);
        ServerConfig.getInstance().fetchServerData();
        TinkerManager.checkHotfix(getApplication());
        CrashMonitor.init(getApplicationContext());
      }
    });
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    PermissionHelper.handlePermissionResult(this, requestCode, grantResults);
  }

  void finishLaunch() {
    // Shows the base class's permission error, then closes the launcher.
    super.showPermissionError();
    finish();
  }

  private void goToRoute() {
    Router.openMain(this);
    // Finishing removes the launcher from the back stack once main is opened.
    finish();
  }

  /**
   * Stores the id in the static AppConfig field for later readers; the lint suppression covers
   * reading a hardware id.
   */
  @SuppressLint("HardwareIds") private void initDeviceId() {
    // setup deviceId
    AppConfig.deviceId = ScreenUtils.getDeviceId(this);
  }
}
