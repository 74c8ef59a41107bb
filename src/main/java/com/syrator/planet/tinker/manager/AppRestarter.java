package com.syrator.planet.tinker.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.syrator.planet.FApp;

/**
 * Decides when the process may restart to apply a new patch: at once while no activity is
 * started, else when the screen next turns off.
 */
public class AppRestarter {

    public static boolean isInBackground() {
        return FApp.getAppLike() == null || !FApp.getAppLike().isForeground();
    }

    /**
     * Waits for the screen to turn off, then calls back once.
     */
    public static class ScreenWaiter {
        public interface RestartCallback {
            void onRestart();
        }

        public ScreenWaiter(final Context context, final RestartCallback callback) {
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context receiverContext, Intent intent) {
                    context.unregisterReceiver(this);
                    callback.onRestart();
                }
            }, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        }
    }
}
