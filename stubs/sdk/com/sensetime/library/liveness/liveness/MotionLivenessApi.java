package com.sensetime.library.liveness.liveness;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Stand-in for the SenseTime motion liveness engine (not served here). It has no detection: a
 * check started with start() ends with ERROR_ENGINE_UNAVAILABLE (on the main thread), so there is
 * never a last result: no images and no protobuf data.
 */
public final class MotionLivenessApi {
    public static final int ERROR_CANCELED = 1;
    public static final int ERROR_ENGINE_UNAVAILABLE = 2;

    private static final MotionLivenessApi INSTANCE = new MotionLivenessApi();

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnLivenessListener listener;
    private List<byte[]> lastDetectImages;
    private byte[] lastDetectProtoBufData;

    private MotionLivenessApi() {
    }

    public static MotionLivenessApi getInstance() {
        return INSTANCE;
    }

    /**
     * Starts a check of the given motions (0 blink, 1 mouth, 2 yaw, 3 nod).
     */
    public synchronized void start(int[] motions, final OnLivenessListener liveListener) {
        clearLastDetectResult();
        listener = liveListener;
        main.post(new Runnable() {
            @Override
            public void run() {
                synchronized (MotionLivenessApi.this) {
                    if (listener != liveListener || listener == null) {
                        return;
                    }
                    listener = null;
                }
                liveListener.onError(ERROR_ENGINE_UNAVAILABLE);
            }
        });
    }

    /** Stops a check in progress; its listener is not called. */
    public synchronized void cancel() {
        listener = null;
    }

    /** The frames kept from the last successful check, or null. */
    public synchronized List<byte[]> getLastDetectImages() {
        return lastDetectImages;
    }

    /** The signed result data of the last successful check, or null. */
    public synchronized byte[] getLastDetectProtoBufData() {
        return lastDetectProtoBufData;
    }

    public synchronized void clearLastDetectResult() {
        lastDetectImages = null;
        lastDetectProtoBufData = null;
    }
}
