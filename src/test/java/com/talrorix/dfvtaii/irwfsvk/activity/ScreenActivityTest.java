/*
 * Drives ScreenActivity's record button through one activity instance, with each step depending on
 * the state the previous one left. Without permissions, a click shows the permission dialog and
 * the icon stays at start. Once storage and audio are granted, a click asks for capture consent,
 * switches to the pause icon, and makes back show a toast instead of finishing. A cancelled
 * consent restores the start icon, an approved one starts MediaProjectionService, and a further
 * click stops recording so back can finish the screen.
 */
package com.talrorix.dfvtaii.irwfsvk.activity;

import static com.talrorix.dfvtaii.irwfsvk.TestUi.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import dqdhue.com.huawo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** ScreenActivity: permission dialog, start (capture consent, recording service), back blocked, stop. */
@RunWith(RobolectricTestRunner.class)
public class ScreenActivityTest {

    @Before
    public void enableClicks() throws ReflectiveOperationException {
        com.talrorix.dfvtaii.irwfsvk.TestUi.enableClicks();
    }

    @Test
    public void startAndStopRecording() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist and the
        // button can be clicked at once.
        ScreenActivity a = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        ImageView button = a.findViewById(R.id.qib_screen);
        button.performClick();
        assertNotNull(inDialog("使用该功能需要以下权限："));
        // Cancelling must leave the start icon, because no recording began.
        inDialog("取消").performClick();
        assertEquals(R.mipmap.ic_record_start, shadowOf(button.getDrawable()).getCreatedFromResId());

        // Granting both permissions on the shadow application lets the next click skip the dialog
        // and go straight to the consent request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        button.performClick();
        ShadowActivity.IntentForResult consent = shadowOf(a).getNextStartedActivityForResult();
        // The activity must ask for consent with request code 10086, or this assertion fails.
        assertEquals(10086, consent.requestCode);
        assertEquals(R.mipmap.ic_record_pause, shadowOf(button.getDrawable()).getCreatedFromResId());
        View back = a.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back);
        back.performClick();
        assertEquals("正在录屏，请点击停止按钮...", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // receiveResult hands the same intent back, so the activity sees its own request code; a
        // cancel must undo the pause icon set by the click.
        shadowOf(a).receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
        assertEquals(R.mipmap.ic_record_start, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        consent = shadowOf(a).getNextStartedActivityForResult();
        // Repeats the click, this time approving with an empty data intent, which is the path that
        // starts the recording service.
        shadowOf(a).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(com.mask.mediaprojection.utils.MediaProjectionService.class.getName(), service.getComponent().getClassName());

        button.performClick();
        assertEquals(R.mipmap.ic_record_start, shadowOf(button.getDrawable()).getCreatedFromResId());
        back.performClick();
        assertTrue(a.isFinishing());
    }
}
