/*
 * Drives MiniAppSafeDialogCheckTask with a MiniApp, a MiniAppInfo and launch params provided under
 * fixed names, and records the task's result from the container's completion callback. A
 * MiniAppInfo with a safe warn code holds the task at RiskReminder.STATE_NEED_CHECK until reject
 * or accept is called on the MiniApp's reminder. Reject finishes it with FALSE and accept with
 * TRUE. The reminder-shown flag is read per mini program id through any MiniApp's reminder, so it
 * outlives the instance that set it and lets later launches finish without asking.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.zenlanex.smart.gzlminiapp.arch.ImmediateTaskScheduler;
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.app.MiniAppUIState;
import com.zenlanex.smart.gzlminiapp.core.app.MiniAppUIStateManager;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams;
import com.zenlanex.smart.gzlminiapp.core.utils.RiskReminder;
import com.zenlanex.smart.gzlminiapp.smart.adapter.DeviceCoreAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

/** A launch's risk step: a warned mini app waits for the user's answer, which a "don't remind again" keeps. */
@RunWith(RobolectricTestRunner.class)
public class MiniAppSafeDialogCheckTaskTest {

    /**
     * Returns a reference that holds the task's resultOrNull once the container completes. It
     * stays null while the task waits for the user, so callers check it after idling the main
     * looper.
     */
    private static AtomicReference<Object> launch(MiniApp app, MiniAppInfo info) {
        AtomicReference<Object> answer = new AtomicReference<>();
        TaskContainer container = new TaskContainer(new ImmediateTaskScheduler());
        // A one-element array lets the setup lambda hand the task to the completion lambda, since
        // a captured local cannot be reassigned.
        MiniAppSafeDialogCheckTask[] task = new MiniAppSafeDialogCheckTask[1];
        container.setup(c -> {
            task[0] = new MiniAppSafeDialogCheckTask(c);
            c.provide("miniApp", app);
            c.provide("miniAppInfo", info);
            // The launch params carry the info's mini program id and an empty Bundle.
            c.provide("launchParams", new MiniAppLaunchParams(new Bundle(), info.getMiniProgramId(), null, null, 1, null, null, null, true, null, null, null, 0L, null, null));
            return Unit.INSTANCE;
        });
        container.execute(() -> {
            answer.set(task[0].resultOrNull());
            return Unit.INSTANCE;
        });
        // Runs the work posted to the main thread, which includes the reminder's state change,
        // before the reference is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    @Test
    public void warnedLaunchWaitsForTheAnswer() {
        // Initialised with the env, MMKV and device-core adapters.
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setIEnvAdapter(new EnvSettingAdapter())
                .setMMKVAdapter(new MMKVAdapter()).setDeviceCoreAdapter(new DeviceCoreAdapter()).build());
        MiniAppInfo info = new MiniAppInfo();
        info.setMiniProgramId("warned");
        // A non-null safe warn code is what makes this mini app warned. "plain" below has none.
        info.setSafeWarnCode("SMART_WARN");

        MiniApp first = new MiniApp(null, "t1");
        first.setMiniAppId("warned");
        AtomicReference<Object> cancelled = launch(first, info);
        RiskReminder reminder = first.getMiniAppUiStateManager().getRiskReminder();
        // While the task waits, the reminder's state is NEED_CHECK and the result is still null.
        assertEquals(RiskReminder.STATE_NEED_CHECK, (int) reminder.getState().getValue());
        assertEquals(null, cancelled.get());
        // Rejecting completes the task, but only after the main looper runs the posted work.
        reminder.reject();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.FALSE, cancelled.get());
        // After the rejection, the run status for "warned" with no extra id is PREPARING_RENDER.
        assertEquals(MiniAppUIState.State.PREPARING_RENDER, MiniAppUIStateManager.getMiniAppRunStatue("warned", null));

        // No id is set on this MiniApp. The reminder flag below names "warned" directly.
        MiniApp second = new MiniApp(null, "t2");
        AtomicReference<Object> accepted = launch(second, info);
        // Marking the reminder as shown before accepting is what the third launch relies on.
        second.getMiniAppUiStateManager().getRiskReminder().setIsReeminderShown("warned", true);
        second.getMiniAppUiStateManager().getRiskReminder().accept();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, accepted.get());

        // Not reminded again; a mini app with no warning is never asked.
        assertEquals(Boolean.TRUE, launch(new MiniApp(null, "t3"), info).get());
        // No safe warn code is set on this info.
        MiniAppInfo plain = new MiniAppInfo();
        plain.setMiniProgramId("plain");
        assertEquals(Boolean.TRUE, launch(new MiniApp(null, "t4"), plain).get());
        // Fresh MiniApps read the flag, so it is kept beyond the MiniApp that set it.
        assertTrue(new MiniApp(null, "t5").getMiniAppUiStateManager().getRiskReminder().getIsReeminderShown("warned"));
        // Nothing marked "plain" as shown.
        assertFalse(new MiniApp(null, "t6").getMiniAppUiStateManager().getRiskReminder().getIsReeminderShown("plain"));
    }
}
