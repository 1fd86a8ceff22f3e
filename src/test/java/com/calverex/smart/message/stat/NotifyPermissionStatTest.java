/*
 * Checks the start-up step that reports the notification permission and the alarm system push
 * switch. It reads the recorded analytics events and the last-report time kept in secure
 * preferences under LAST_REPORT. The test first waits for the report the app start made, then
 * reruns the async application pipeline to see the throttle skip within a day. Last it turns
 * notifications and the switch off, backdates the last report by 25 hours and reruns the pipeline,
 * which sends a new event with both states off.
 */
package com.calverex.smart.message.stat;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.push.PushType;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.analytics.StatServiceStandIn;
import standin.cloud.CloudServer;

/** The start-up step that reports the notification permission and the alarm push switch, once a day. */
@RunWith(RobolectricTestRunner.class)
public class NotifyPermissionStatTest {
    /**
     * Preference key holding the last report's time in milliseconds as a string; backdating it is
     * how the test gets past the daily throttle.
     */
    private static final String LAST_REPORT = "kv_os_notify_permission_stat";

    /**
     * Started before any test so the cloud is running when the application start runs the report
     * step.
     */
    @BeforeClass
    public static void cloudIsUpBeforeTheAppStarts() {
        CloudServer.startOnce();
    }

    /**
     * The newest event is the last entry of the recorded list.
     */
    private static Map<String, Object> lastEvent() {
        return StatServiceStandIn.events.get(StatServiceStandIn.events.size() - 1);
    }

    /**
     * True once any log line under the NotifyPermissionStat tag contains the text; it shows that
     * the throttled run finished without sending.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NotifyPermissionStat")) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void theAppStartReportsOnceADay() throws InterruptedException {
        // EvteriaApplication's start ran the step: notifications allowed, the alarm switch never set.
        until(() -> ThingSecurityPreferenceGlobalUtil.getString(LAST_REPORT) != null);
        assertEquals("on", lastEvent().get("set_state"));
        assertEquals("on", lastEvent().get("isNotifyEnable"));
        int reported = StatServiceStandIn.events.size();

        // Within the day the step sends nothing.
        PipeLineManager.startApplicationScenarioPipeLine(PipeLineManager.PIPE_LINE_APPLICATION_ASYNC);
        until(() -> logged("report skipped by throttle"));
        assertEquals(reported, StatServiceStandIn.events.size());

        // A day later it reports what has changed: notifications and the alarm switch are off.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        boolean[] switched = new boolean[1];
        // The switch is set through the SDK and the test waits for the success callback, so the
        // cloud holds false before the step reads it.
        ThingHomeSdk.getPushInstance().setPushStatusByType(PushType.PUSH_ALARM_SYSTEM, false, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                switched[0] = true;
            }

            @Override
            public void onError(String code, String message) {
            }
        });
        until(() -> switched[0]);
        // Backdates the last report by 25 hours, 25 * 3,600,000 = 90,000,000 ms, one hour past a
        // day, so the next run is no longer throttled.
        ThingSecurityPreferenceGlobalUtil.set(LAST_REPORT, String.valueOf(System.currentTimeMillis() - 25 * 3600_000L));
        PipeLineManager.startApplicationScenarioPipeLine(PipeLineManager.PIPE_LINE_APPLICATION_ASYNC);
        until(() -> StatServiceStandIn.events.size() > reported);
        assertEquals("off", lastEvent().get("set_state"));
        assertEquals("off", lastEvent().get("isNotifyEnable"));
        assertEquals("thing_vY4ixyuJM7zvcoIdC6imPnleSfEBYiGi", lastEvent().get("eventId"));
    }
}
