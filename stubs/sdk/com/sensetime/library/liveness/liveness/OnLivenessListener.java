package com.sensetime.library.liveness.liveness;

/**
 * Stand-in for the SenseTime liveness SDK (not served here): the end of a motion liveness check,
 * called on the main thread.
 */
public interface OnLivenessListener {
    void onSuccess();

    void onError(int errorCode);
}
