package com.talrorix.dfvtaii.irwfsvk.common;

import android.app.Activity;
import android.view.View;

/**
 * Plain stand-in for the ad manager: the project has no ad SDK, so it shows no ad. Ad slots stay
 * as they are and every action gated behind an interstitial goes on at once.
 */
public class AdManager {
    private static AdManager instance;

    private Activity activity;
    private boolean autoShow = true;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * The activity the ads are bound to.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Whether a loaded ad shows by itself.
     */
    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    /**
     * Fills a banner or feed slot. No ad is loaded, so the slot keeps its content.
     */
    public void showBanner(Activity activity, View slot) {
    }

    /**
     * Shows an interstitial and runs the action once it closes. Without an ad the action runs at
     * once.
     */
    public void showInterstitial(Activity activity, Runnable onClosed) {
        onClosed.run();
    }
}
