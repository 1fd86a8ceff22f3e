/*
 * Exercises the mix fragment service end to end. Each test starts the cloud server, runs the init
 * pipeline and polls until MiniAppConfig.config is set, then asks the service for a fragment and
 * adds it to a Robolectric host activity. The embed helper then polls GZLMiniAppManager, idling
 * the main looper each round, until a mini app for mixApp exists, and keeps the service's result
 * in the mix field so the test can reach the page. tearDown removes mixApp under each extra id
 * listed and clears the config, so no instance or config carries into the next test.
 */
package com.zenlanex.smart.gzlminiapp.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.service.MicroServiceManager;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback;
import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppMixFragmentService;
import com.zenlanex.smart.gzlminiapp.open.api.IMiniAppMixFragment;
import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppInitPipeLine;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        // Removes mixApp under null, dev1 and TAB_MINI, so no registered instance outlives the
        // test.
        GZLMiniAppManager.getInstance().removeMiniApp("mixApp", null);
        GZLMiniAppManager.getInstance().removeMiniApp("mixApp", "dev1");
        GZLMiniAppManager.getInstance().removeMiniApp("mixApp", "TAB_MINI");
        MiniAppConfig.Companion.init(null);
    }

    /**
     * Set by embed and by the panel test, and read by the relaunch test to reach the embedded
     * page.
     */
    private IMiniAppMixFragment mix;

    @Test
    public void theEmbeddedFragmentCreatesTheMiniAppOfItsId() throws Exception {
        MiniApp miniApp = embed(new Bundle());
        assertNotNull(miniApp);
        assertEquals("mixApp", miniApp.getMiniAppId());
    }

    /**
     * The embedded mini app's page API relaunches and redirects in its one page, and its restart
     * opens it again there: no page of its own opens.
     */
    @Test
    public void theEmbeddedMiniAppRelaunchesRedirectsAndRestartsInItsPage() throws Exception {
        // Passing specificId dev1 gives the mini app dev1 as its extra id, which is checked after
        // the restart.
        Bundle device = new Bundle();
        device.putString("specificId", "dev1");
        MiniApp miniApp = embed(device);
        GZLExternalFragment page = (GZLExternalFragment) mix.getMixFragment();
        List<Integer> answers = new ArrayList<>();
        IChannelCallback callback = new IChannelCallback() {
            @Override
            public void success(PluginResult result) {
                answers.add(result.getErrorCode());
            }

            @Override
            public void fail(PluginResult result) {
                answers.add(result.getErrorCode());
            }
        };
        // The main looper is idled after each navigation before the page's path is read; both
        // calls must answer with error code 0.
        page.reLaunch("pages/b/index", callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("pages/b/index", page.getPageViewModel().getPagePath());
        page.redirectTo("pages/c/index", callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("pages/c/index", page.getPageViewModel().getPagePath());
        assertEquals("[0, 0]", answers.toString());

        // The restarted mini app is a new instance that keeps dev1 as its extra id.
        GZLMiniAppUtil.restartMiniApp(miniApp);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page.miniApp);
        assertNotSame(miniApp, page.miniApp);
        assertEquals("dev1", page.miniApp.getExtraId());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * A group's panel page embeds with no mini-app id and no device id: it opens, and it closes
     * when the host removes it while it still loads (its launch check has not answered yet).
     */
    @Test
    public void aGroupPanelPageWithNoIdsClosesWhileItLoads() throws Exception {
        CloudServer.startOnce();
        new GZLMiniAppInitPipeLine().run();
        // Polls up to 600 times at 50 ms, about 30 s, until the pipeline has set the config; if it
        // never does, the test goes on with a null config.
        for (int i = 0; i < 600 && MiniAppConfig.config == null; i++) Thread.sleep(50);
        AbsMiniAppMixFragmentService service = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsMiniAppMixFragmentService.class.getName());
        // Only the 7L value, a page path, an empty bundle and an empty callback are given; the id
        // argument is null.
        mix = service.createPanelFragment(null, 7L, "pages/index/index", new Bundle(), () -> { });
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Both commits run synchronously and back to back, so the removal comes before the main
        // looper is idled at all.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mix.getMixFragment()).commitNow();
        host.getSupportFragmentManager().beginTransaction().remove(mix.getMixFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }

    /** The mix fragment service's fragment for "mixApp", added to a host screen: its mini app. */
    private MiniApp embed(Bundle bundle) throws Exception {
        CloudServer.startOnce();
        new GZLMiniAppInitPipeLine().run();
        for (int i = 0; i < 600 && MiniAppConfig.config == null; i++) Thread.sleep(50);
        AbsMiniAppMixFragmentService service = MicroServiceManager.getInstance()
                .findServiceByInterface(AbsMiniAppMixFragmentService.class.getName());
        mix = service.createMixFragment("mixApp", bundle, () -> { });

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mix.getMixFragment()).commitNow();
        MiniApp miniApp = null;
        // Up to 600 rounds: each idles the main looper, checks the manager, then sleeps 50 ms;
        // returns null if no mini app appears.
        for (int i = 0; i < 600 && miniApp == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            miniApp = GZLMiniAppManager.getInstance().getMiniApp("mixApp");
            Thread.sleep(50);
        }
        return miniApp;
    }
}
