package com.talrorix.dfvtaii.irwfsvk.common;

/**
 * App-wide settings: the analytics key and the ad switches read at start.
 */
public class AppConfig {
    /**
     * Key handed to the analytics SDK; there is no analytics account here.
     */
    public static String umengAppKey = "";

    /**
     * When true no banner is requested.
     */
    public static boolean adClosed;

    /**
     * Style 2 binds AdManager to the main screen with auto-show off.
     */
    public static int adStyle;
}
