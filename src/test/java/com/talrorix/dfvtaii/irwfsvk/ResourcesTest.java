/*
 * Checks that resources resolve under Robolectric: an app string, the launcher mipmap, and a QMUI
 * library colour that must be opaque white. The test config swaps in a plain Application, so no
 * app start-up code runs first.
 */
package com.talrorix.dfvtaii.irwfsvk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;

import dqdhue.com.huawo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Robolectric starts with the resource package that aapt made from src/main/res and the AARs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void appAndLibraryResourcesResolve() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("huawei", context.getString(R.string.channel));
        assertNotNull(context.getResources().getDrawable(R.mipmap.ic_launcher, context.getTheme()));
        assertEquals(0xFFFFFFFF, context.getColor(com.qmuiteam.qmui.R.color.qmui_config_color_white));
    }
}
