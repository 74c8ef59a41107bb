package com.sensetime.library.finance.ocr.card;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.sensetime.library.finance.common.type.ResultCode;
import com.sensetime.library.finance.common.type.Size;

/**
 * Stand-in for the SenseTime bank-card OCR engine (not served here). It has no recognition: init
 * accepts the license and model paths, and the first frame given to inputScanImage ends the scan
 * with ENGINE_UNAVAILABLE, reported on the main thread. cancel() drops a scan in progress.
 */
public final class BankCardApi {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static OnBankCardScanListener listener;
    private static boolean scanning;

    private BankCardApi() {
    }

    public static synchronized ResultCode init(String licensePath, String modelPath, String apiKey,
            String apiSecret, OnBankCardScanListener scanListener) {
        if (scanListener == null) {
            return ResultCode.CANCELED;
        }
        listener = scanListener;
        scanning = true;
        return ResultCode.OK;
    }

    /**
     * Hands one preview frame to the engine.
     *
     * @param cardOrientation the card's orientation in the frame (1 vertical, 2 horizontal)
     */
    public static void inputScanImage(byte[] frame, Size previewSize, Rect cardRect, int cardOrientation,
            int cameraOrientation) {
        final OnBankCardScanListener target;
        synchronized (BankCardApi.class) {
            if (!scanning || listener == null || frame == null) {
                return;
            }
            scanning = false;
            target = listener;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                synchronized (BankCardApi.class) {
                    if (listener != target) {
                        return;
                    }
                }
                target.onError(ResultCode.ENGINE_UNAVAILABLE);
            }
        });
    }

    public static synchronized void cancel() {
        scanning = false;
        listener = null;
    }
}
