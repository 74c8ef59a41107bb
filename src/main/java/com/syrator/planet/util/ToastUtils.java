package com.syrator.planet.util;

import android.widget.Toast;

import com.syrator.planet.FApp;

/**
 * Short toasts from anywhere, shown on the main thread.
 */
public class ToastUtils {

    public static void show(final String message) {
        FApp.getAppLike().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(FApp.getApp(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(int resId) {
        show(FApp.getApp().getString(resId));
    }
}
