package com.zenlanex.smart.gzlminiapp.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.service.MicroServiceManager;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppMixFragmentService;
import com.zenlanex.smart.gzlminiapp.open.api.IMiniAppMixFragment;
import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppInitPipeLine;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.OpenPages;
import standin.cloud.CloudServer;

/**
 * A host screen embeds a mini app through the container's mix fragment service: the fragment it
 * gets, once added, creates the mini app of the given id.
 */
@RunWith(RobolectricTestRunner.class)
public class GZLMixContainerFragmentTest {
    @Rule
    public final OpenPages openPages = new OpenPages();

    @After
    public void tearDown() {
        GZLMiniAppManager.getInstance().removeMiniApp("mixApp", null);
        MiniAppConfig.Companion.init(null);
    }

    @Test
    public void theEmbeddedFragmentCreatesTheMiniAppOfItsId() throws Exception {
        CloudServer.startOnce();
        new GZLMiniAppInitPipeLine().run();
        for (int i = 0; i < 600 && MiniAppConfig.config == null; i++) Thread.sleep(50);
        AbsMiniAppMixFragmentService service = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsMiniAppMixFragmentService.class.getName());
        IMiniAppMixFragment mix = service.createMixFragment("mixApp", new Bundle(), () -> { });

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mix.getMixFragment()).commitNow();
        MiniApp miniApp = null;
        for (int i = 0; i < 600 && miniApp == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            miniApp = GZLMiniAppManager.getInstance().getMiniApp("mixApp");
            Thread.sleep(50);
        }
        assertNotNull(miniApp);
        assertEquals("mixApp", miniApp.getMiniAppId());
    }
}
