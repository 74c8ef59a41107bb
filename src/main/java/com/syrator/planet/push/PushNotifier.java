/*
 * Turns a parsed PushMessage into a system notification whose tap target depends on whether the
 * app is in the foreground. showNotification chooses the intent through isAppForeground. It then
 * builds the notification with the message content and the default notification sound, and posts
 * it tagged with the message id.
 */
package com.syrator.planet.push;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.eldabex.base.log.Logger;
import com.syrator.planet.model.PushMessage;
import com.syrator.planet.ui.activity.MainActivity;
import com.syrator.time.R;

import java.util.List;

class PushNotifier {

    static void showNotification(Context context, PushMessage pushMessage) {
        // A null message, as left by a failed parse, produces no notification.
        if (pushMessage != null) {
            Intent intent;
            // In the foreground the message uri is opened directly with ACTION_VIEW. Otherwise
            // MainActivity builds the intent around the uri.
            if (isAppForeground(context)) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(pushMessage.uri));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                intent = MainActivity.newIntent(context, pushMessage.uri);
            }

            Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Big-text style shows the full content when expanded, and auto-cancel removes the
            // notification once tapped.
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(pushMessage.content))
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentText(pushMessage.content)
                    .setAutoCancel(true)
                    .setSound(defaultSound)
                    .setContentTitle(context.getString(R.string.app_name));
            if (intent != null) {
                // FLAG_ONE_SHOT lets the tap intent be sent only once.
                builder.setContentIntent(
                        PendingIntent.getActivity(
                                context,
                                7,
                                intent,
                                PendingIntent.FLAG_ONE_SHOT
                        )
                );
            }

            final NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // pushMessage.id is the tag and 0 the id, so a message with the same id replaces the
            // earlier notification while different ids stack.
            notificationManager.notify(
                    pushMessage.id,
                    0,
                    builder.build()
            );
        }
    }

    /**
     * True only when a process named exactly like the package has foreground importance, so a
     * separate process such as "pkg:remote" does not count. A null process list gives false.
     */
    public static boolean isAppForeground(Context ctx) {
        ActivityManager mActivityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = mActivityManager
                .getRunningAppProcesses();
        if (runningAppProcessInfos != null) {
            for (ActivityManager.RunningAppProcessInfo runningProcess : runningAppProcessInfos) {
                Logger.verbose(runningProcess.processName + ", " + runningProcess.importance);
                if (runningProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (ctx.getPackageName().equals(runningProcess.processName)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
