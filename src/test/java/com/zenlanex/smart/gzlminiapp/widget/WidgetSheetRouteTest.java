package com.zenlanex.smart.gzlminiapp.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.theme.api.AbsThemeService;
import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppAdapterInjectService;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;
import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.widget.debug.SyneRelActivity;
import com.zenlanex.smart.gzlminiapp.widget.pop.GZLWidgetDialogActivity;
import com.zenlanex.smart.gzlminiapp.widget.pop.GodzillaWidgetDialog;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaSyneRelDeploy;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import standin.OpenPages;

/**
 * The "syneRel" route opens the widget preview page with the asked widget; the "syneRelSheet" route, through the SDK's adapter set, opens the
 * widget dialog page, which shows the linked widget at the asked position; a tap outside it closes
 * the dialog and the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetSheetRouteTest {
    @Rule
    public final OpenPages openPages = new OpenPages();

    @After
    public void tearDown() {
        MiniAppConfig.Companion.init(null);
    }

    @Test
    public void theSheetRouteShowsTheLinkedWidgetInADialog() {
        MiniAppConfig.Companion.init(new GZLMiniAppAdapterInjectService().injectAdapterConfig());
        // The device's WebView package, which the widget's web view reads.
        PackageInfo webView = new PackageInfo();
        webView.versionName = "120.0";
        ShadowWebView.setCurrentWebViewPackage(webView);
        Bundle bundle = new Bundle();
        bundle.putString("miniUrl", "godzilla://tyWidgetApp/pages/card?syneRelStyle=middle&miniPosition=bottom");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(host, "syneRelSheet", bundle)));

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GZLWidgetDialogActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<GZLWidgetDialogActivity> page = Robolectric.buildActivity(GZLWidgetDialogActivity.class, started).setup();

        GodzillaWidgetDialog dialog = (GodzillaWidgetDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GodzillaSyneRelDeploy deploy = dialog.getSyneRel().getAllWidgetDeploys().get(0);
        assertEquals("tyWidgetApp", deploy.getMiniAppId());
        assertEquals("pages/card", deploy.getRealPagePath());
        assertEquals("middle", deploy.getWidgetStyle().getName());

        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void aSheetRoutedTwiceAtOnceOpensOneDialogPage() {
        MiniAppConfig.Companion.init(new GZLMiniAppAdapterInjectService().injectAdapterConfig());
        Bundle bundle = new Bundle();
        bundle.putString("miniUrl", "godzilla://tyWidgetApp/pages/twice");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.execute(UrlRouter.makeBuilder(host, "syneRelSheet", bundle));
        UrlRouter.execute(UrlRouter.makeBuilder(host, "syneRelSheet", bundle));

        assertEquals(GZLWidgetDialogActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theWidgetRouteOpensThePreviewPageWithTheAskedWidget() {
        MiniAppConfig.Companion.init(new GZLMiniAppAdapterInjectService().injectAdapterConfig());
        PackageInfo webView = new PackageInfo();
        webView.versionName = "120.0";
        ShadowWebView.setCurrentWebViewPackage(webView);
        Bundle bundle = new Bundle();
        bundle.putString("miniAppId", "tyWidgetApp");
        bundle.putString("path", "pages/card");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(host, "syneRel", bundle)));

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SyneRelActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<SyneRelActivity> preview = Robolectric.buildActivity(SyneRelActivity.class, started).setup();
        android.view.ViewGroup widgetIn = preview.get().findViewById(R.id.layoutWidgetIn);
        assertEquals(1, widgetIn.getChildCount());
        AbsThemeService theme = MicroContext.findServiceByInterface(AbsThemeService.class.getName());
        int themeListeners = theme.getThemeCallbacks().size();
        // Stopped so that later tests' IDE hot reloads do not reach this preview, which has no debug info.
        preview.pause().stop();

        // Once destroyed, the page no longer listens to the app-wide theme service.
        preview.destroy();
        assertEquals(themeListeners - 1, theme.getThemeCallbacks().size());
    }
}
