/*
 * Starts PopDialogActivity with a push Bundle under "bundle" and checks the banner it opens as a
 * PopupWindow, showing the push's title and content. It also checks that the page starts
 * PlayMediaService with the sound and vibration taken from the push's Media. Advancing the main
 * looper by three seconds then finishes the page.
 */
package com.calverex.smart.pushcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calverex.smart.pushcenter.bean.Media;
import com.calverex.smart.pushcenter.view.PopDialogActivity;
import com.calverex.stencil.component.media.PlayMediaService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The in-app push banner: its page shows the push's title and text with its sound, and goes after three seconds. */
@RunWith(RobolectricTestRunner.class)
public class PushBannerTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void theBannerShowsThePushAndPlaysItsSoundThenTheQueueClosesIt() {
        Media media = new Media();
        // The sound is given as the string "13"; the service must receive the alarm ringtone URI
        // for it.
        media.setSound("13");
        // Expected on the service Intent as INTENT_MEDIA_SHAKE with the int value 1.
        media.setShake(true);
        Bundle push = new Bundle();
        push.putString("title", "Door opened");
        push.putString("content", "Front Door was opened");
        push.putSerializable("media", media);
        ActivityController<PopDialogActivity> page = Robolectric.buildActivity(PopDialogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PopDialogActivity.class).putExtra("bundle", push)).setup();
        // Lets posted main-thread work run, so the popup is showing before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        PopupWindow banner = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the banner shows", banner);
        assertTrue(banner.isShowing());
        assertEquals("Door opened", ((TextView) banner.getContentView().findViewById(R.id.tv_push_title)).getText().toString());
        assertEquals("Front Door was opened", ((TextView) banner.getContentView().findViewById(R.id.tv_push_msg)).getText().toString());
        Intent sound = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PlayMediaService.class.getName(), sound.getComponent().getClassName());
        assertEquals("the alarm sound of code 13", "content://settings/system/alarm_alert", sound.getStringExtra("INTENT_MEDIA_PLAY"));
        assertEquals(1, sound.getIntExtra("INTENT_MEDIA_SHAKE", 0));

        // Moves the main looper's clock forward three seconds so delayed work runs; isFinishing
        // then shows the page closed itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue("the page closes", page.get().isFinishing());
    }
}
