/*
 * Bound service whose binder places a wide overlay view in a system window with its top edge at
 * mid-screen, lets the user drag it vertically, and removes it on hide. The binder keeps the view,
 * its layout params and a lazily fetched WindowManager between calls, so hide must go through the
 * same binder that called show.
 */
package com.syrator.time.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.eldabex.base.log.Logger;
import com.syrator.planet.config.AppConfig;
import com.syrator.planet.util.CrashMonitor;
import com.syrator.time.R;

public class FloatingViewService extends Service {
    private final IBinder binder = new FloatingViewBinder();

    /**
     * BIND_AUTO_CREATE creates the service if it is not already running.
     */
    public static void bind(Context context, ServiceConnection serviceConnection) {
        context.bindService(new Intent(context, FloatingViewService.class), serviceConnection, BIND_AUTO_CREATE);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class FloatingViewBinder extends Binder {
        private WindowManager windowManager;
        private View floatView;
        private WindowManager.LayoutParams layoutParams;

        /**
         * Last pointer y in screen coordinates, used to turn each move into a delta.
         */
        private int lastRawY;

        public void show(final Context context) {

            // The view and its listener are built only when none exists; hide clears the view, so
            // the next show inflates a fresh one.
            if (floatView == null) {
                floatView = LayoutInflater.from(context).inflate(R.layout.layout_float_view, null);
                floatView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                lastRawY = (int) event.getRawY();
                                break;
                            // Each move shifts the window by the pointer's change: with lastRawY
                            // 400 and a raw y of 430, layoutParams.y grows by 30. Updating
                            // lastRawY after every event keeps these deltas incremental.
                            case MotionEvent.ACTION_MOVE:
                                if (layoutParams != null) {
                                    //修改位移offset
                                    layoutParams.y += (int) event.getRawY() - lastRawY;
                                    if (getWindowManager(context) != null) {
                                        getWindowManager(context).updateViewLayout(floatView, layoutParams);
                                    }
                                }
                                break;
                        }
                        lastRawY = (int) event.getRawY();
                        // Returning true consumes the gesture, so this view keeps receiving the
                        // move events.
                        return true;
                    }
                });
            }

            // Fresh params on each show reset the position; NOT_FOCUSABLE keeps key input in other
            // windows, and NOT_TOUCH_MODAL passes touches outside the view to the windows behind.
            layoutParams = new WindowManager.LayoutParams();
            // Picks the overlay window type for the running API level; Android O and later require
            // TYPE_APPLICATION_OVERLAY for app overlay windows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
            //设置flag
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    |WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            //设置gravity
            layoutParams.gravity = Gravity.CENTER | Gravity.TOP;
            // Width is the screen width minus a margin; x 0 with horizontal centering centers the
            // view, and y starts half the screen height below the top.
            layoutParams.width = AppConfig.screenWidth - context.getResources().getDimensionPixelSize(R.dimen.float_view_width_margin);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.x = 0;
            layoutParams.y = AppConfig.screenHeight / 2;

            // Failures from addView are printed and reported to CrashMonitor instead of
            // propagating to the caller.
            try {
                if (getWindowManager(context) != null) {
                    getWindowManager(context).addView(floatView, layoutParams);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashMonitor.report(e);
            }
        }

        public void hide(Context context) {
            if (floatView != null) {
                Logger.debug("removeWindowView.");
                getWindowManager(context).removeView(floatView);
                floatView = null;
            }
        }

        /**
         * Cached after the first lookup, so later context arguments are ignored.
         */
        private WindowManager getWindowManager(Context context) {
            if (windowManager == null) {
                windowManager = (WindowManager) context.getSystemService(WINDOW_SERVICE);
            }
            return windowManager;
        }
    }
}
