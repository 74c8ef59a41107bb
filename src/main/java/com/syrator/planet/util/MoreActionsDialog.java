package com.syrator.planet.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import com.syrator.time.model.MediaModel;

/**
 * The "more" menu of a playing media: offers the media's share link through the share dialog.
 * Playback is paused while the dialog is open and resumed once it is closed.
 */
public class MoreActionsDialog {

    /**
     * Lets the player hold playback while the dialog covers it.
     */
    public interface MoreActionsListener {
        void onPause();

        void onResume();
    }

    /**
     * Does nothing when no activity can be found behind context, or when the media has no share
     * link (the share helper then only shows its toast).
     */
    public static Dialog show(Context context, MediaModel media, final MoreActionsListener listener) {
        Activity activity = findActivity(context);
        if (activity == null || media == null) {
            return null;
        }
        Dialog dialog = ShareHelper.createShareDialog(activity, media.share_image, media.share_title,
                media.share_desc, media.share_link);
        if (dialog != null && listener != null) {
            listener.onPause();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    listener.onResume();
                }
            });
        }
        return dialog;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
