/*
 * Checks how the web chrome client hands a page's full-screen video to GZLVideoPlayActivity.
 * onShowCustomView starts the player from the host activity, and the player shows the given view
 * in its video container. Leaving full screen from the page, or pressing back in the player,
 * finishes the player and calls the page's hide callback. Each test builds the same host activity,
 * mini app and rendered page, and the OpenPages rule applies to every test.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** A page's video goes full screen in the player page, which closes when the page leaves full screen. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void theVideoShowsInThePlayerUntilThePageLeavesFullScreen() {
        PackageInfo webViewPackage = new PackageInfo();
        webViewPackage.versionName = "120.0";
        // Fixes the web view package version before GZLWebView is created.
        ShadowWebView.setCurrentWebViewPackage(webViewPackage);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MiniApp app = new MiniApp(null, "trace");
        app.setMiniAppId("video-app");
        // The player's start intent is recorded on this host, which is set as the app's current
        // activity.
        app.setCurrentActivity(host);
        GZLWebView page = new GZLWebView(host);
        page.loadRenderView(app, "page-1", "pages/index", true);
        GZLWebChromeClient client = new GZLWebChromeClient(page);
        View video = new View(host);
        boolean[] hidden = {false};
        // The callback's flag records when the client ends the page's full screen.
        client.onShowCustomView(video, () -> hidden[0] = true);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(GZLVideoPlayActivity.class.getName(), started.getComponent().getClassName());
        // The player is built from the recorded intent, as the system would launch it.
        GZLVideoPlayActivity player = Robolectric.buildActivity(GZLVideoPlayActivity.class, started).setup().get();
        // The container holds the very view object that was passed in, not a copy.
        assertSame(video, ((ViewGroup) player.findViewById(R.id.gzl_video_container)).getChildAt(0));

        client.onHideCustomView();
        // Drains the main looper so work posted by the hide call runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hidden[0]);
        assertTrue(player.isFinishing());
    }

    /** Back in the player ends the page's full screen, and the next full-screen request opens the player again. */
    @Test
    public void backInThePlayerEndsFullScreenAndTheNextRequestOpensThePlayer() {
        PackageInfo webViewPackage = new PackageInfo();
        webViewPackage.versionName = "120.0";
        ShadowWebView.setCurrentWebViewPackage(webViewPackage);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MiniApp app = new MiniApp(null, "trace");
        app.setMiniAppId("video-app");
        app.setCurrentActivity(host);
        GZLWebView page = new GZLWebView(host);
        page.loadRenderView(app, "page-1", "pages/index", true);
        GZLWebChromeClient client = new GZLWebChromeClient(page);
        boolean[] hidden = {false};
        client.onShowCustomView(new View(host), () -> hidden[0] = true);
        ActivityController<GZLVideoPlayActivity> player =
                Robolectric.buildActivity(GZLVideoPlayActivity.class, shadowOf(host).getNextStartedActivity()).setup();

        // Back is sent through the dispatcher, the same path a system back press takes.
        player.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(player.get().isFinishing());
        // The player is taken through pause, stop and destroy, and the hide callback is checked
        // afterwards.
        player.pause().stop().destroy();
        assertTrue(hidden[0]);

        // A second request after back must start a new player, which shows the client has left its
        // earlier full screen.
        client.onShowCustomView(new View(host), () -> { });
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(GZLVideoPlayActivity.class.getName(), started.getComponent().getClassName());
        // Ends this second full screen so the test leaves no full screen open.
        client.onHideCustomView();
    }
}
