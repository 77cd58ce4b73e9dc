package com.talrorix.dfvtaii.irwfsvk.util;

import android.app.Application;

/**
 * App-wide setup, run first in App.onCreate.
 */
public class AppSetup {

    /**
     * Nothing to set up at present: the HTTP client (RxHttp) resolves relative request paths
     * against ApiConfig.baseUrl, or the "api.baseUrl" system property when set, on every request.
     */
    public static void init(Application app) {
    }
}
