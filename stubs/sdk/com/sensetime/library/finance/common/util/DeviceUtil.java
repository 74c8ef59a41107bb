package com.sensetime.library.finance.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.sensetime.library.finance.common.type.Size;

/**
 * Stand-in for the SenseTime finance SDK (not served here): device facts the scan screens need.
 */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    /** The screen size in pixels. */
    public static Size getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }
}
