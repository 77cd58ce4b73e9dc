// Stand-in for Umeng's UMConfigure (com.umeng.umsdk:common, not served): analytics are not rebuilt;
// preInit only logs the app key and channel.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {
    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
        Log.i("UMConfigure", "preInit appKey=" + appKey + " channel=" + channel);
    }
}
