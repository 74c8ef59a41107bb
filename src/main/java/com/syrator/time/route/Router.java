package com.syrator.time.route;

import android.content.Context;

import com.syrator.planet.ui.activity.MainActivity;

/**
 * Opens the app's screens by route.
 */
public class Router {

    public static void openMain(Context context) {
        MainActivity.start(context);
    }
}
