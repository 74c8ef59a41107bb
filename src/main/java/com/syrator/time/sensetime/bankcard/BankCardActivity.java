/*
 * Scans a bank card with the camera. `onCreate` checks the camera and storage permissions, copies
 * the license and model from assets to external storage, and initialises `BankCardApi` with them
 * and `scanListener`. It then starts one background thread that feeds preview frames to the
 * engine. `scanListener` and `onPause` both stop that loop, and the volatile `stopped` flag is the
 * state the UI thread, the listener and the scan thread share.
 */
package com.syrator.time.sensetime.bankcard;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.sensetime.library.finance.common.app.CameraActivity;
import com.sensetime.library.finance.common.type.ResultCode;
import com.sensetime.library.finance.common.util.DeviceUtil;
import com.sensetime.library.finance.common.util.FileUtil;
import com.sensetime.library.finance.ocr.card.BankCardApi;
import com.sensetime.library.finance.ocr.card.BankCardInfo;
import com.sensetime.library.finance.ocr.card.OnBankCardScanListener;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.util.ToastUtils;
import com.syrator.time.R;
import com.syrator.time.event.BankCardHolder;
import com.syrator.time.sensetime.SenseTimeErrors;
import com.syrator.time.sensetime.idcard.OverlayView;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Bank-card scanning screen: feeds camera frames to the SenseTime bank-card engine and posts the
 * card read as a BankCardHolder event (the add-card form fills in the number), then closes. Uses
 * the same camera/overlay layout as the ID-card scan.
 */
public class BankCardActivity extends CameraActivity {
    /**
     * Intent extra for the card orientation read in `onCreate`; when the extra is missing the
     * value is 2, horizontal.
     */
    private static final String EXTRA_ORIENTATION = "extra_card_orientation";
    /**
     * `BankCardApi.init` takes file paths, so the license and model are copied from assets into
     * this directory on each create.
     */
    private static final String MODEL_DIR = Environment.getExternalStorageDirectory().getPath() + "/sensetime/";
    private static final String LICENSE_NAME = "SenseID.lic";
    private static final String MODEL_NAME = "M_Bankcard_Mobile.model";

    /**
     * @param cardOrientation how the card lies in the frame: 1 vertical, 2 horizontal
     */
    public static void launch(Context context, int cardOrientation) {
        Intent intent = new Intent(context, BankCardActivity.class);
        intent.putExtra(EXTRA_ORIENTATION, cardOrientation);
        context.startActivity(intent);
    }

    /**
     * Starts as true so the loop never runs before `startScanning`. It is volatile because the
     * scan thread reads it while the UI thread and `scanListener` write it.
     */
    private volatile boolean stopped = true;
    private int cardOrientation;
    private ExecutorService scanExecutor;
    private OverlayView overlayView;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without both permissions the screen ends at once with `RESULT_CAMERA_ERROR`, which
        // `SenseTimeErrors` maps to its permission message.
        if (!checkPermission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            setResult(RESULT_CAMERA_ERROR);
            ToastUtils.show(getString(SenseTimeErrors.getErrorMessage(RESULT_CAMERA_ERROR)));
            finish();
            return;
        }
        setContentView(R.layout.activity_idcard);
        NHTitleBar titleBar = (NHTitleBar) findViewById(R.id.titlebar);
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cardOrientation = getIntent().getIntExtra(EXTRA_ORIENTATION, 2);
        overlayView = (OverlayView) findViewById(R.id.overlay);
        overlayView.showTip(R.string.scan_tip_front, Color.WHITE);
        loadingView = findViewById(R.id.pb_loading);
        loadingView.setVisibility(View.GONE);

        initCameraView(R.id.camera_preview, false, null, DeviceUtil.getScreenSize(this));

        File dir = new File(MODEL_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileUtil.copyAssetsToFile(getApplicationContext(), LICENSE_NAME, MODEL_DIR + LICENSE_NAME);
        FileUtil.copyAssetsToFile(getApplicationContext(), MODEL_NAME, MODEL_DIR + MODEL_NAME);

        // Init must succeed before any frame is input. A failing code becomes the activity result
        // through `convertResultCode`, and no scan thread starts.
        ResultCode ret = BankCardApi.init(MODEL_DIR + LICENSE_NAME, MODEL_DIR + MODEL_NAME,
                "YOUR_API_KEY", "YOUR_API_SECRET", scanListener);
        if (ret != ResultCode.OK) {
            setResult(convertResultCode(ret));
            finish();
            return;
        }
        startScanning();
    }

    @Override
    protected void onPause() {
        // Like the ID-card scan, leaving the screen ends the scan.
        stopped = true;
        BankCardApi.cancel();
        stopScanning();
        // When the pause does not come from `finish`, the result is set to cancelled and the
        // screen closes. A later return therefore never finds a screen whose scan thread has
        // stopped.
        if (!isFinishing()) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
        super.onPause();
    }

    private void startScanning() {
        stopped = false;
        // A new executor is made on each start; `stopScanning` shuts it down and clears the field.
        scanExecutor = Executors.newSingleThreadExecutor();
        scanExecutor.execute(new Runnable() {
            @Override
            public void run() {
                while (!stopped) {
                    // No preview frame yet, so poll again after 10 ms. An interrupt, as sent by
                    // `shutdownNow`, ends the loop.
                    byte[] data = getPreviewData();
                    if (data == null) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            return;
                        }
                        continue;
                    }
                    // `getCardRect` returns a copy, so the engine gets a stable frame area in the
                    // overlay's coordinates even if the view is resized meanwhile.
                    BankCardApi.inputScanImage(data, getPreviewSize(), overlayView.getCardRect(), cardOrientation,
                            getCameraOrientation());
                    try {
                        // The 30 ms pause keeps the input rate at or below about 33 frames a
                        // second.
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
    }

    private void stopScanning() {
        if (scanExecutor != null) {
            // `shutdownNow` interrupts a sleeping loop. The wait is capped at 100 ms so `onPause`
            // is held up no longer than that.
            scanExecutor.shutdownNow();
            try {
                scanExecutor.awaitTermination(100, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            scanExecutor = null;
        }
    }

    private final OnBankCardScanListener scanListener = new OnBankCardScanListener() {
        @Override
        public void onError(ResultCode resultCode) {
            // Set first so the scan loop stops feeding frames before the screen closes.
            stopped = true;
            int result = convertResultCode(resultCode);
            setResult(result);
            ToastUtils.show(getString(SenseTimeErrors.getErrorMessage(result)));
            finish();
        }

        @Override
        public void onSuccess(BankCardInfo cardInfo) {
            // The card goes out as an event, not in a result intent, so any subscriber on
            // `EventBusManager` receives it.
            stopped = true;
            setResult(Activity.RESULT_OK);
            EventBusManager.getInstance().post(new BankCardHolder(cardInfo));
            finish();
        }
    };
}
