/*
 * Checks the pages behind 个人 and 关于 under Robolectric. These are the policy page's choice between
 * a local PolicyServer and bundled assets, the ICP page, the personalized-ad switch, the About
 * links and the video player. The policy test points the app at the server through the api.baseUrl
 * system property. After each test, stop() shuts any running server and clears that property.
 * policyPage builds PrivacyActivity with a type extra, waits for its WebView to load a URL and
 * returns that URL.
 */
package com.talrorix.dfvtaii.irwfsvk;

import static com.talrorix.dfvtaii.irwfsvk.MainTabsTest.click;
import static com.talrorix.dfvtaii.irwfsvk.TestUi.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import backend.PolicyServer;

import com.talrorix.dfvtaii.irwfsvk.activity.*;
import com.talrorix.dfvtaii.irwfsvk.base.AdSettings;

import dqdhue.com.huawo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The pages behind 个人 and 关于: policy pages from the backend or bundled, ICP, settings, player. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    PolicyServer server;

    @Before
    public void start() throws ReflectiveOperationException {
        TestUi.enableClicks();
    }

    @After
    public void stop() throws Exception {
        // The field is null when no server was started or when the test has already stopped it and
        // cleared the field.
        if (server != null) server.stop();
        System.clearProperty("api.baseUrl");
    }

    static String policyPage(int type) throws InterruptedException {
        Activity page = Robolectric.buildActivity(PrivacyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type)).setup().get();
        WebView web = page.findViewById(R.id.webView);
        // The URL is chosen after setup, so the helper waits until the WebView has loaded
        // something.
        until(() -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void policyPagesFromTheServerElseBundled() throws Exception {
        // The map gives this package a privacy page only, so the type 1 request below finds
        // nothing on the server.
        server = new PolicyServer(0, Collections.singletonMap("dqdhue.com.huawo", "privacy/huawo.html"));
        server.start();
        System.setProperty("api.baseUrl", server.baseUrl());
        assertEquals("https://pages.example/m/privacy/huawo.html", policyPage(0));
        // The server holds no user agreement: its answer is not 200.
        assertEquals("file:///android_asset/user_agreement.html", policyPage(1));
        server.stop();
        server = null;
        // With the server stopped but the property still set, type 0 falls back to the bundled
        // privacy file.
        assertEquals("file:///android_asset/privacy_policy.html", policyPage(0));
    }

    @Test
    public void icpPageLoadsTheRecordSite() throws Exception {
        Activity icp = Robolectric.buildActivity(IcpActivity.class).setup().get();
        assertEquals(icp.getString(R.string.icp_url), shadowOf((WebView) icp.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void personalizedSwitchPersists() throws Exception {
        Activity set = Robolectric.buildActivity(SetPersonalizedActivity.class).setup().get();
        ImageView button = set.findViewById(R.id.qib_personalized_ad);
        boolean on = AdSettings.isPersonalizedAdEnabled();
        int open = R.mipmap.icon_set_notice_open, close = R.mipmap.icon_set_notice_close;
        click(button);
        assertEquals(!on, AdSettings.isPersonalizedAdEnabled());
        // A second instance of the screen must show the changed state, so the toggle is stored
        // rather than held only by the first screen.
        set = Robolectric.buildActivity(SetPersonalizedActivity.class).setup().get();
        button = set.findViewById(R.id.qib_personalized_ad);
        assertEquals(on ? close : open, shadowOf(button.getDrawable()).getCreatedFromResId());
        click(button);
        assertEquals(on, AdSettings.isPersonalizedAdEnabled());
        // The second click restores the original value and the matching icon.
        assertEquals(on ? open : close, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aboutLinksOpenPolicyAndIcpPages() throws Exception {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // ids and pages pair by index, and only the first two links carry a type extra, 0 and 1.
        int[] ids = {R.id.qib_private, R.id.qib_user, R.id.tv, R.id.tv_icp};
        Class<?>[] pages = {PrivacyActivity.class, PrivacyActivity.class, IcpActivity.class, IcpActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(about.findViewById(ids[i]));
            Intent next = shadowOf(about).getNextStartedActivity();
            assertEquals(pages[i].getName(), next.getComponent().getClassName());
            if (i < 2) assertEquals(i, next.getIntExtra("type", -1));
        }
    }

    @Test
    public void playerShowsTheTitleAndClosesWithoutPath() throws Exception {
        VideoPlayer.companion.start(RuntimeEnvironment.getApplication(), "片名", "android.resource://dqdhue.com.huawo/raw/clip");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity player = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isFinishing());
        assertNotNull(MainTabsTest.find(player.findViewById(R.id.top_bar), "片名"));
        // Without the VIDEO extra, the player must be finishing by the end of setup.
        intent.removeExtra("VIDEO");
        assertTrue(Robolectric.buildActivity(VideoPlayer.class, intent).setup().get().isFinishing());
    }
}
