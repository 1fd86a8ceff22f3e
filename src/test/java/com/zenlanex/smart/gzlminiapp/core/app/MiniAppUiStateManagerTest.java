package com.zenlanex.smart.gzlminiapp.core.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig;
import com.zenlanex.smart.gzlminiapp.core.utils.RiskReminder;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVAdapter;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** A running mini app's UI state: page loading, extra UI data its layers share, and the risk reminder's answer. */
@RunWith(RobolectricTestRunner.class)
public class MiniAppUiStateManagerTest {
    @Test
    public void pagesLoadingExtraDataAndTheRiskReminder() {
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setIEnvAdapter(new EnvSettingAdapter())
                .setMMKVAdapter(new MMKVAdapter()).build());
        MiniApp miniApp = new MiniApp(null, "trace");
        MiniAppUiStateManager manager = miniApp.getMiniAppUiStateManager();

        // A page that hides its loading itself keeps it until it says so, even once its view loaded.
        MiniAppPageConfig config = new MiniAppPageConfig();
        config.setManualHideLoading(true);
        manager.onViewLoadStart("p1", config);
        manager.onViewLoadEnd("p1");
        assertTrue(manager.getPageLoadState().getValue().get("p1").shouldShowLoading());
        manager.onManualHideLoadingByMiniApp("p1");
        assertFalse(manager.getPageLoadState().getValue().get("p1").shouldShowLoading());

        List<Object> seen = new ArrayList<>();
        manager.subscribeUiExtraData("menu", seen::add);
        shadowOf(Looper.getMainLooper()).idle();
        manager.updateUiExtraData("menu", "hidden");
        assertEquals("[hidden]", seen.toString());

        // The launch asks, the user accepts and ticks "don't remind again": the next launch is not asked.
        RiskReminder reminder = manager.getRiskReminder();
        reminder.requestShowReminder();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RiskReminder.STATE_NEED_CHECK, (int) reminder.getState().getValue());
        reminder.setIsReeminderShown("app1", true);
        reminder.accept();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RiskReminder.State.CONFIRM, (int) reminder.getState().getValue());
        assertTrue(new MiniApp(null, "t2").getMiniAppUiStateManager().getRiskReminder().getIsReeminderShown("app1"));
        assertFalse(reminder.getIsReeminderShown("app2"));
    }
}
