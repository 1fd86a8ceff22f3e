/*
 * Follows an experience evaluation through GZLExperienceCheck, GZLExperienceManager and
 * GZLExperienceService. checkExperience looks at the isExperience flag in the MiniApp's extra
 * bundle. When the flag is set, it opens the collector that GZLExperienceManager.instance returns
 * for that id and channel, and starts the service. The collected method calls and frame rates go
 * out as one GZLExperienceEventDataBean on the experienceUpload bus when the service's window is
 * clicked. A MiniAppCloseEvent for the evaluated id closes it with no upload.
 */
package com.zenlanex.smart.gzlminiapp.core.experience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.Observer;

import com.zenlanex.smart.gzlminiapp.core.api.experience.bean.GZLExperienceEventDataBean;
import com.zenlanex.smart.gzlminiapp.core.api.experience.event.EventDefineOfGZLExperienceEvent;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.check.GZLExperienceCheck;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;
import com.calverex.android.eventbus.ThingLiveBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

/** A mini app's experience evaluation: started by the launch's check, rated while open, ended from its window with an upload, or by the mini app's close without one. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceEvaluationTest {
    /**
     * Each MiniApp has channel ch, matching the channel in every instance lookup below, the given
     * isExperience flag, and a started Activity as its current activity.
     */
    private static MiniApp miniApp(String id, boolean experience) {
        MiniApp miniApp = new MiniApp(null, "trace");
        miniApp.setMiniAppId(id);
        miniApp.setChannelId("ch");
        miniApp.getExtraBundle().putBoolean("isExperience", experience);
        miniApp.setCurrentActivity(Robolectric.buildActivity(Activity.class).setup().get());
        return miniApp;
    }

    @Test
    public void evaluationStartsRatesAndUploadsFromItsWindow() {
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setIEnvAdapter(new EnvSettingAdapter())
                .setMMKVAdapter(new MMKVAdapter()).build());
        Application app = RuntimeEnvironment.getApplication();
        List<GZLExperienceEventDataBean> uploads = new ArrayList<>();
        // Every upload posted on the bus is appended to this list, so its size counts uploads.
        Observer<GZLExperienceEventDataBean> observer = uploads::add;
        ThingLiveBus.of(EventDefineOfGZLExperienceEvent.class).experienceUpload().observeForever(observer);
        try {
            // A launch without the flag starts nothing.
            GZLExperienceCheck.newInstance().checkExperience(miniApp("plain", false));
            assertFalse(GZLExperienceManager.instance("plain", null, "ch").isOpen());

            MiniApp miniApp = miniApp("rated", true);
            GZLExperienceCheck.newInstance().checkExperience(miniApp);
            // Idling the main looper runs the check's posted work before the collector and the
            // started service are inspected.
            shadowOf(Looper.getMainLooper()).idle();
            IGZLExperienceCollect experience = GZLExperienceManager.instance("rated", null, "ch");
            assertTrue(experience.isOpen());
            // Robolectric records started services rather than running them, so this intent is
            // used below to build and start GZLExperienceService by hand.
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(GZLExperienceService.class.getName(), started.getComponent().getClassName());

            experience.collectUniversal(UniversalMethodType.METHOD, "getDeviceInfo");
            // Two frame-rate samples for the same page; the upload reports the lower one, 42, as
            // that page's minimum.
            experience.collectFPS("pages/home", 60);
            experience.collectFPS("pages/home", 42);

            ServiceController<GZLExperienceService> service = Robolectric.buildService(GZLExperienceService.class, started).create().startCommand(0, 1);
            List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(service.get().getSystemService(WindowManager.class))).getViews();
            // The last view added to the service's window manager is the evaluation window.
            // Clicking it ends the evaluation and posts the upload.
            windows.get(windows.size() - 1).performClick();

            assertFalse(experience.isOpen());
            assertEquals(1, uploads.size());
            GZLExperienceEventDataBean upload = uploads.get(0);
            assertEquals("rated", upload.getMiniAppId());
            String data = upload.getData().toString();
            // The data is matched as printed text: both the frame-rate entry and the METHOD call
            // entry must appear in it.
            assertTrue(data, data.contains("id='lower_average_frame_rate', detail={page=pages/home, min=42}"));
            assertTrue(data, data.contains("id='ttt_interaction_frequency', detail={type=METHOD, name=getDeviceInfo"));
            // Ending from the window also stops the service.
            assertEquals(GZLExperienceService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
            service.destroy();

            // Closing the rated mini app ends its evaluation without an upload; another app's close does not.
            MiniApp closing = miniApp("closing", true);
            GZLExperienceCheck.newInstance().checkExperience(closing);
            shadowOf(Looper.getMainLooper()).idle();
            // A close for another id leaves the closing evaluation open.
            ThingLiveBus.of(MiniAppCloseEvent.class).onEvent().setValue(new MiniAppCloseModel("other", null));
            assertTrue(GZLExperienceManager.instance("closing", null, "ch").isOpen());
            ThingLiveBus.of(MiniAppCloseEvent.class).onEvent().setValue(new MiniAppCloseModel("closing", null));
            assertFalse(GZLExperienceManager.instance("closing", null, "ch").isOpen());
            // Still one upload: the close ended the evaluation without posting one.
            assertEquals(1, uploads.size());
        } finally {
            // observeForever keeps the observer on the shared bus after the test ends, so it is
            // removed here even when an assertion fails.
            ThingLiveBus.of(EventDefineOfGZLExperienceEvent.class).experienceUpload().removeObserver(observer);
        }
    }
}
