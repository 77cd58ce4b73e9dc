// Stand-in for Umeng APM's UMCrash (com.umeng.umsdk:apm, not served): crash reporting is not
// rebuilt; generateCustomLog writes the error and its tag to the device log.
package com.umeng.umcrash;

import android.util.Log;

public final class UMCrash {
    private UMCrash() {
    }

    public static void generateCustomLog(Throwable e, String type) {
        Log.e("UMCrash", type, e);
    }
}
