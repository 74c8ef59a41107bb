package com.syrator.planet.util;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.syrator.planet.FApp;

import java.io.File;

/**
 * Short toasts from anywhere, shown on the main thread; also tells the media scanner about saved
 * files.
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

    public static void showToast(String message) {
        show(message);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showShort(int resId) {
        show(resId);
    }

    /**
     * Asks the media scanner to index the file at path, so a saved picture or video shows up in
     * the gallery.
     */
    public static void scanFile(String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        FApp.getApp().sendBroadcast(intent);
    }
}
