/*
 * Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no registry here serves. The push
 * service is not rebuilt here: registering and setting the alias only log that push is off, and
 * nothing is kept or sent.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class MiPushClient {

    private static final String TAG = "MiPushClient";

    public static void registerPush(Context context, String appId, String appKey) {
        Log.i(TAG, "registerPush: no push service here");
    }

    public static void setAlias(Context context, String alias, String category) {
        Log.i(TAG, "setAlias: no push service here");
    }
}
