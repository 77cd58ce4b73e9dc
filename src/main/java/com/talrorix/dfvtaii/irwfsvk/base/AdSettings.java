package com.talrorix.dfvtaii.irwfsvk.base;

import com.blankj.utilcode.util.SPUtils;

/**
 * The personalised-ads switch, kept in SharedPreferences. On unless the user turned it off.
 */
public class AdSettings {
    private static final String PREFS = "ad_settings";
    private static final String KEY_PERSONALIZED = "personalized_ad";

    public static boolean isPersonalizedAdEnabled() {
        return SPUtils.getInstance(PREFS).getBoolean(KEY_PERSONALIZED, true);
    }

    public static void setPersonalizedAdEnabled(boolean enabled) {
        SPUtils.getInstance(PREFS).put(KEY_PERSONALIZED, enabled);
    }
}
