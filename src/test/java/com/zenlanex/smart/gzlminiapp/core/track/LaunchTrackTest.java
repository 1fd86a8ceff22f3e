/*
 * Checks launch tracking: start records a start time and a signal key under the mini app's id, the
 * service-ready and first-screen steps report their events, and the third event closes the launch
 * and clears the entries for that id. The reported events land in the static
 * StatServiceStandIn.events list, so it is cleared before the launch.
 */
package com.zenlanex.smart.gzlminiapp.core.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EventLogReportAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.analytics.StatServiceStandIn;

/** A launch's milestones: its start, its logic script and its first screen are reported with one signal key. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTrackTest {

    @Test
    public void launchIsReportedFromStartToFirstScreenAndThenForgotten() {
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setIEnvAdapter(new EnvSettingAdapter())
                .setMMKVAdapter(new MMKVAdapter()).setEventLogReportAdapter(new EventLogReportAdapter()).build());
        StatServiceStandIn.events.clear();
        MiniApp app = new MiniApp(null, "trace");
        app.setMiniAppId("app-track");

        GZLMiniAppTrackUtils.start(app);
        // The key is read before the launch ends, because ending it clears the entry, as the last
        // assertion shows.
        String signalKey = GZLMiniAppTrackUtils.getMiniAppSignalKey("app-track");
        StartStepTrack.INSTANCE.miniAppAppServiceLoadReady(app);
        StartStepTrack.INSTANCE.miniAppFirstScreenRender(app);

        // One event each from start, service ready and first screen; the third is the launch end,
        // carrying the same signal key and a duration.
        assertEquals(3, StatServiceStandIn.events.size());
        Map<String, Object> end = StatServiceStandIn.events.get(2);
        assertEquals("miniapp_launch_end", end.get("eventId"));
        assertEquals(signalKey, end.get("signalKey"));
        assertTrue(end.containsKey("duration"));
        // After the first screen, the start time reads 0 and the key reads empty, so nothing of
        // this launch remains under its id.
        assertEquals(0L, GZLMiniAppTrackUtils.getMiniAppStartTimeMap("app-track"));
        assertEquals("", GZLMiniAppTrackUtils.getMiniAppSignalKey("app-track"));
    }
}
