package com.syrator.planet.util;

import android.app.Activity;

/**
 * Shares a link through the app's share dialog (see {@link ShareHelper}).
 */
public class ShareUtils {

    /**
     * Shows the share dialog for target; an empty target only shows a toast.
     */
    public static void share(Activity activity, String imgUrl, String title, String desc, String target) {
        ShareHelper.createShareDialog(activity, imgUrl, title, desc, target);
    }
}
