package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Baidu push SDK (not served here). No push service runs: startWork binds at
 * once, with ids made for this install and kept across starts, and answers the bind as the service
 * does, with a broadcast to the app's own push receiver (ACTION_RECEIVE, method_bind).
 */
public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences ids = context.getSharedPreferences("push_stand_in", Context.MODE_PRIVATE);
        if (!ids.contains(PushConstants.EXTRA_CHANNEL_ID)) {
            ids.edit().putString(PushConstants.EXTRA_USER_ID, UUID.randomUUID().toString().replace("-", ""))
                    .putString(PushConstants.EXTRA_CHANNEL_ID, String.valueOf(UUID.randomUUID().getLeastSignificantBits() >>> 1))
                    .commit();
        }
        Intent bind = new Intent(PushConstants.ACTION_RECEIVE).setPackage(context.getPackageName());
        bind.putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_BIND);
        bind.putExtra(PushConstants.EXTRA_ERROR_CODE, 0);
        bind.putExtra(PushConstants.EXTRA_APP_ID, String.valueOf(apiKey.hashCode() & 0x7fffffff));
        bind.putExtra(PushConstants.EXTRA_USER_ID, ids.getString(PushConstants.EXTRA_USER_ID, null));
        bind.putExtra(PushConstants.EXTRA_CHANNEL_ID, ids.getString(PushConstants.EXTRA_CHANNEL_ID, null));
        bind.putExtra(PushConstants.EXTRA_REQUEST_ID, UUID.randomUUID().toString());
        context.sendBroadcast(bind);
    }
}
