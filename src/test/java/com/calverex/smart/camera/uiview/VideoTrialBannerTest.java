/*
 * Binds a trial banner to a fresh device id in the playback scene, then checks the minutes text
 * before and after a trial time is saved for that device and scene.
 */
package com.calverex.smart.camera.uiview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.calverex.smart.camera.uiview.view.VideoTrialBannerView;
import com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityScene;
import com.calverex.smart.ipc.camera.ttt.cameramanager.SmartImageQualityTTTStore;
import com.calverex.smart.ipc.camera.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The smart image quality's trial banner: an untried device offers the whole trial, and a trial time kept for it shows at once. */
@RunWith(RobolectricTestRunner.class)
public class VideoTrialBannerTest {
    @Test
    public void theBannerShowsTheDevicesTrialTime() {
        // A new id per run means no trial time is kept for it, so the banner starts at the full
        // 5:00, which is 300 seconds.
        String devId = "trial-" + System.nanoTime();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        VideoTrialBannerView banner = new VideoTrialBannerView(page);
        page.setContentView(banner);
        banner.bindTrialCache(devId, SmartImageQualityScene.IN_PLAYBACK);
        TextView minutes = banner.findViewById(R.id.tv_video_trial_minutes);
        assertEquals("5:00", minutes.getText().toString());

        // 75 seconds is 1 minute and 15 seconds, and the bound banner shows it without being bound
        // again.
        new SmartImageQualityTTTStore(devId, SmartImageQualityScene.IN_PLAYBACK).setTrialRemainingSec(75);
        assertEquals("1:15", minutes.getText().toString());
    }
}
