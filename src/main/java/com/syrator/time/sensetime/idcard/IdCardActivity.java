/*
 * Runs a camera-driven ID card scan. onCreate checks permissions, copies the model and licence
 * from assets to external storage, initialises IdCardApi with scanListener and starts one
 * background worker that feeds preview frames to the engine until stopped is set. scanListener
 * receives the results: a full result is stored in IdCardInfoHolder, posted as an IdCardHolder
 * event, optionally opens IdCardResultActivity, and then the activity finishes. The worker and
 * onOneSideSuccess share oneSide and oneSideTime to prompt for the other side. onPause stops the
 * worker and finishes the activity, so leaving the screen ends the scan.
 */
package com.syrator.time.sensetime.idcard;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.eldabex.base.log.Logger;
import com.eldabex.base.system.StatusBarUtils;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.util.ToastUtils;
import com.syrator.time.R;
import com.syrator.time.event.IdCardHolder;
import com.syrator.time.sensetime.SenseTimeErrors;
import com.sensetime.library.finance.common.app.CameraActivity;
import com.sensetime.library.finance.common.type.ResultCode;
import com.sensetime.library.finance.common.type.Size;
import com.sensetime.library.finance.common.util.DeviceUtil;
import com.sensetime.library.finance.common.util.FileUtil;
import com.sensetime.library.finance.ocr.card.IdCardApi;
import com.sensetime.library.finance.ocr.card.IdCardInfo;
import com.sensetime.library.finance.ocr.card.OnIdCardScanListener;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 身份证扫描页面
 */

public class IdCardActivity extends CameraActivity {
    /**
     * Shared directory for the copied model and licence; the trailing slash lets file names be
     * appended directly, as in modelDir + "SenseID.lic".
     */
    private static final String modelDir = Environment.getExternalStorageDirectory().getPath() + "/sensetime/";
    private boolean onlyNameNumber = false;
    /**
     * Written on the UI thread by startScanning and onPause and polled by the worker loop, hence
     * volatile; it starts true so that no loop runs before startScanning.
     */
    private volatile boolean stopped = true;
    private boolean jumpToResult;
    private boolean backTipShown = false;
    /**
     * Side passed to inputScanImage. The tip in onCreate treats 0 as auto, 1 as front and any
     * other value as back; start always requests 1.
     */
    private int cardSide = 1;
    /**
     * Side reported by onOneSideSuccess, or -1 while no side has been read; oneSideTime holds the
     * uptime of that report. The scan callback writes both and the worker loop reads them.
     */
    private int oneSide = -1;
    private long oneSideTime = -1;

    public static void start(Context context, boolean jumpToResult) {
        Intent intent = new Intent(context, IdCardActivity.class);
        intent.putExtra("extra_card_side", 1);
        intent.putExtra("jump", jumpToResult);
        context.startActivity(intent);
    }

    private ExecutorService scanExecutor = null;

    private View loadingView = null;
    private OverlayView overlayView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both permissions must be granted before the model files are written to external storage
        // below; without them the caller gets RESULT_CAMERA_ERROR.
        if (!checkPermission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            setResult(RESULT_CAMERA_ERROR);
            finish();
            return;
        }
        // From Android M the status bar is made transparent with the light-status-bar flag set;
        // older versions get a solid colour instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = findViewById(android.R.id.content);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.transparent));
        } else {
            StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.statusbar_color));
        }
        setContentView(R.layout.activity_idcard);
        NHTitleBar titleBar = (NHTitleBar) findViewById(R.id.titlebar);
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cardSide = getIntent().getIntExtra("extra_card_side", 1);
        jumpToResult = getIntent().getBooleanExtra("jump", true);
        onlyNameNumber = getIntent().getBooleanExtra("extra_ony_name_number", false);

        overlayView = (OverlayView) findViewById(R.id.overlay);
        overlayView.showTip(
                (cardSide == 0 ? R.string.scan_tip_auto : (cardSide == 1 ? R.string.scan_tip_front : R.string.scan_tip_back)),
                Color.WHITE
        );

        loadingView = findViewById(R.id.pb_loading);

        initCameraView(R.id.camera_preview, false, null, DeviceUtil.getScreenSize(this));

        // 拷贝 assets 目录内的 model 文件到指定目录
        File file = new File(modelDir);
        // The directory must exist before the two copies below, which write straight into it.
        if (!file.exists()) {
            file.mkdirs();
        }
        FileUtil.copyAssetsToFile(getApplicationContext(), "M_Idcard_Mobile_2.5.3.model", modelDir + "M_Idcard_Mobile_2.5.3.model");
        FileUtil.copyAssetsToFile(getApplicationContext(), "SenseID.lic", modelDir + "SenseID.lic");

        // init reads the files that were just copied, so it must come after both copies;
        // scanListener receives every later result of inputScanImage.
        ResultCode ret = IdCardApi.init(modelDir + "SenseID.lic", modelDir + "M_Idcard_Mobile_2.5.3.model",
                "YOUR_API_KEY", "YOUR_API_SECRET", scanListener);
        if (ret != ResultCode.OK) {// 初始化失败，返回错误码对应信息
            setResult(convertResultCode(ret));
            finish();
            return;
        }

        startScanning();
    }

    @Override
    protected void onPause() {
        // Order matters: setting stopped first makes the worker leave its loop, cancel stops the
        // engine, and only then is the executor shut down.
        stopped = true;
        IdCardApi.cancel();
        stopScanning();
        loadingView.setVisibility(View.GONE);
        setResult(Activity.RESULT_CANCELED);
        finish();
        super.onPause();
    }

    private void startScanning() {
        // 循环从 CameraActivity 中获取预览帧图像，并调用 IdCardApi 的 inputScanImage 接口送入引擎内部进行识别
        // Cleared before the worker starts, or its first check of stopped ends the loop at once.
        stopped = false;
        scanExecutor = Executors.newSingleThreadExecutor();
        scanExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Polls for preview frames; while the camera has none yet, it sleeps 10 ms and
                // retries rather than spinning.
                while (!stopped) {
                    byte[] data = getPreviewData();// 从 CameraActivity 中获取预览帧图像数据
                    if (data == null) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }

                    // 识别项掩码：仅姓名和号码时为 33，否则为 255
                    IdCardApi.inputScanImage(data, getPreviewSize(), overlayView.getCardRect(), cardSide,
                            onlyNameNumber ? 33 : 255,
                            getCameraOrientation(), getDisplaySize());

                    // 已经扫描好一面时，一定时间后提示另一面
                    if (oneSide > -1 && !backTipShown && SystemClock.uptimeMillis() - oneSideTime > 1000) {
                        // Example: onOneSideSuccess at uptime 5000 ms sets oneSideTime, and the
                        // first frame handled after 6000 ms passes the check. backTipShown keeps
                        // the tip from being posted again on later frames.
                        oneSideTime = -1;
                        backTipShown = true;
                        IdCardActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // oneSide 1 means the front was read, so the back is asked for;
                                // any other reported side asks for the front.
                                overlayView.showTip((oneSide == 1 ? R.string.scan_tip_back : R.string.scan_tip_front), Color.WHITE);
                            }
                        });
                    }

                    if (stopped) {
                        break;
                    }
                }
            }
        });
    }

    private void stopScanning() {
        // 设置 executor 不再接受新的任务
        if (scanExecutor != null) {
            // shutdown does not interrupt the worker, so the loop ends only through stopped.
            // awaitTermination waits at most 100 ms and its result is not checked, so the field is
            // cleared even if the worker is still inside inputScanImage.
            scanExecutor.shutdown();
            try {
                scanExecutor.awaitTermination(100, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // 置为空
            scanExecutor = null;
        }
    }

    private Size getDisplaySize() {
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return new Size(display.getWidth(), display.getHeight());
    }

    /**
     * 扫描身份证的回调接口，识别完成后关闭页面
     */
    private OnIdCardScanListener scanListener = new OnIdCardScanListener() {
        @Override
        public void onError(ResultCode resultCode) {
            // 识别失败返回错误码
            setResult(convertResultCode(resultCode));
            ToastUtils.show(getString(R.string.scan_idcard_fail_hint));
            finish();
        }

        @Override
        public void onSuccess(IdCardInfo cardInfo) {
            // The result goes into the static holder before IdCardResultActivity starts, because
            // that screen reads it in onCreate and finishes if it is null.
            IdCardInfoHolder.setCardInfo(cardInfo);
            setResult(Activity.RESULT_OK);
            if (jumpToResult) {
                IdCardResultActivity.start(IdCardActivity.this);
            }
            EventBusManager.getInstance().post(new IdCardHolder(cardInfo));
            finish();
        }

        @Override
        public void onOnlineCheckBegin() {
            // Switches to the UI thread before touching the view; onPause hides loadingView again.
            IdCardActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void onOneSideSuccess(IdCardInfo cardInfo) {
            // Recorded for the worker loop, which turns them into the other-side tip about a
            // second later.
            oneSide = cardInfo.getSide();
            oneSideTime = SystemClock.uptimeMillis();
            IdCardActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    overlayView.showTip(R.string.scan_success, Color.parseColor("#53EFA0"));
                }
            });
        }
    };

    @Override
    protected int convertResultCode(ResultCode resultCode) {
        // The mapping comes from CameraActivity; this override only logs the matching message from
        // SenseTimeErrors and returns the same code.
        int errCode = super.convertResultCode(resultCode);
        Logger.tag("sense").d("sense error: %s", getResources().getString(SenseTimeErrors.getErrorMessage(errCode)));
        return errCode;
    }
}
