/*
 * Starts the SDK through GZLMiniAppInitPipeLine, then finds AbsThingLangPluginService through
 * MicroContext and asks it to open the language-edit mini app from a plain host Activity. The
 * intent it starts must target GZLLoadingActivity with the entry code and a cache key in its
 * extras. That loading page is then run so its failure comes back through the callback. Finally a
 * MiniAppCloseEvent for the same entry code is sent on ThingLiveBus. The callback appends to one
 * list, so the final assertion also checks the order opened, failed, closed.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.api.MicroContext;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel;
import com.zenlanex.smart.gzlminiapp.core.view.GZLLoadingActivity;
import com.zenlanex.smart.gzlminiapp.miniapp.GZLMiniAppInitial;
import com.zenlanex.smart.gzlminiapp.open.api.AbsThingLangPluginService;
import com.zenlanex.smart.gzlminiapp.open.callback.IThingLangPluginCallback;
import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppInitPipeLine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.OpenPages;

/**
 * The language plug-in's service opens the language-edit mini app by its entry code, with the key of
 * the codes to edit kept for it, and tells its caller when that mini app closes.
 */
@RunWith(RobolectricTestRunner.class)
public class LangDebugServiceTest {
    @Rule
    public final OpenPages openPages = new OpenPages();

    @Test
    public void theLanguageEditMiniAppOpensWithItsCodesAndItsFailureAndCloseAreTold() throws Exception {
        // Starts the SDK, then polls its initialised flag up to 600 times 50 ms, which is 30
        // seconds. A timeout does not fail here; the later assertions do.
        new GZLMiniAppInitPipeLine().run();
        for (int i = 0; i < 600 && !new GZLMiniAppInitial().hasBeenInitialized(); i++) {
            Thread.sleep(50);
        }
        List<String> told = new ArrayList<>();
        IThingLangPluginCallback callback = new IThingLangPluginCallback() {
            @Override
            public void miniAppOpened() {
                told.add("opened");
            }

            @Override
            public void miniAppClosed() {
                told.add("closed");
            }

            @Override
            public void miniAppOpenFailed(Exception exception) {
                told.add("failed");
            }
        };
        // A host Activity taken through its full start with setup().
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AbsThingLangPluginService service = MicroContext.findServiceByInterface(AbsThingLangPluginService.class.getName());
        // Two codes are passed. Only the cache key's prefix is checked below, not the codes it
        // refers to.
        service.openLangEditMiniApp(host, List.of("home_title", "scene_name"), callback);
        shadowOf(Looper.getMainLooper()).idle();

        // Reads the intent the service started. Null here would mean no page was opened.
        Intent loading = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(loading);
        assertEquals(GZLLoadingActivity.class.getName(), loading.getComponent().getClassName());
        Bundle extras = loading.getExtras();
        assertEquals("entryh0eyhlnaag2kh", extras.getString("uniqueCode"));
        // Only the "KEY_CACHE_LANG_CODES" prefix is fixed; the rest of the key is not asserted.
        assertTrue(extras.getString("i18nDebugCacheKey").startsWith("KEY_CACHE_LANG_CODES"));
        // "opened" is reported as soon as the loading page is started, before the page has run.
        assertEquals(List.of("opened"), told);

        // The cloud knows no mini app under the code: the loading page's failure is told.
        Robolectric.buildActivity(GZLLoadingActivity.class, loading).setup();
        // Up to 300 rounds, each advancing the main looper by 100 ms and sleeping 10 ms of real
        // time so background work can post back. The loop stops once a second entry arrives.
        for (int i = 0; i < 300 && told.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(List.of("opened", "failed"), told);

        // The close event carries the same entry code the loading page was given as uniqueCode.
        ThingLiveBus.of(MiniAppCloseEvent.class).onEvent().send(new MiniAppCloseModel("any", "entryh0eyhlnaag2kh"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("opened", "failed", "closed"), told);
    }
}
