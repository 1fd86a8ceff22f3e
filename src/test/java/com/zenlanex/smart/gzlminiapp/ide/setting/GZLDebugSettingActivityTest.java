/*
 * Exercises GZLDebugSettingActivity. The inject-JS radio pair shows and writes the GZLDebugUtil
 * store. The "miniapp_debug_entrance" route opens this page. The route field turns "--" into
 * "://", opens the link and stores it, and the widget preview button starts SyneRelActivity, whose
 * web view must load the base widget page. Each test sets up MiniAppConfig itself: the first with
 * only the env and storage adapters, the others with GZLMiniAppAdapterInjectService's config.
 * Started activities are read from the application's shadow.
 */
package com.zenlanex.smart.gzlminiapp.ide.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import java.util.ArrayList;

import com.calverex.smart.api.router.UrlRouter;
import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.smart.adapter.EnvSettingAdapter;
import com.zenlanex.smart.gzlminiapp.smart.adapter.MMKVAdapter;
import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppAdapterInjectService;
import com.zenlanex.smart.gzlminiapp.widget.debug.SyneRelActivity;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The mini-app debug settings page, opened by its route: its switches show and keep the
 * container's debug store; its buttons open a typed route link and the widget preview page.
 */
@RunWith(RobolectricTestRunner.class)
public class GZLDebugSettingActivityTest {

    @Test
    public void injectSwitchShowsAndKeepsTheStoredChoice() {
        MiniAppConfig.Companion.init(new MiniAppConfig.Builder().setIEnvAdapter(new EnvSettingAdapter())
                .setMMKVAdapter(new MMKVAdapter()).build());
        // Stored before the page is built, so the page must check its button from the store when
        // it is created.
        GZLDebugUtil.setDebugInjectJS(true);
        ActivityController<GZLDebugSettingActivity> page = Robolectric.buildActivity(GZLDebugSettingActivity.class).setup();
        RadioButton inject = page.get().findViewById(R.id.radiobutton_injectsebugjs);
        RadioButton noInject = page.get().findViewById(R.id.radiobutton_injectsebugjs_no);
        assertTrue(inject.isChecked());
        assertFalse(noInject.isChecked());

        // The click writes to the store at once; there is no save step.
        noInject.performClick();
        assertFalse(GZLDebugUtil.isInjectDebugJS());
        // The first page is destroyed before the second is built, so the second page's checked
        // button can only come from the store.
        page.destroy();
        GZLDebugSettingActivity again = Robolectric.buildActivity(GZLDebugSettingActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.radiobutton_injectsebugjs_no)).isChecked());
    }

    @Test
    public void debugEntranceRouteOpensThePageWhoseButtonsOpenATypedRouteAndTheWidgetPreview() {
        // The injected config is needed for the router to resolve the debug entrance route.
        MiniAppConfig.Companion.init(new GZLMiniAppAdapterInjectService().injectAdapterConfig());
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // execute must return true, and the activity it starts is read from the application's
        // shadow queue.
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(host, "miniapp_debug_entrance", new android.os.Bundle())));
        android.content.Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GZLDebugSettingActivity.class.getName(), opened.getComponent().getClassName());

        // Building with the opened intent recreates the page as the route launched it.
        GZLDebugSettingActivity page = Robolectric.buildActivity(GZLDebugSettingActivity.class, opened).setup().get();
        // A typed route link opens (its "--" standing for "://") and is kept for the next visit.
        ((android.widget.EditText) page.findViewById(R.id.input_scan_url_id)).setText("thingSmart--miniapp_debug_entrance");
        ArrayList<View> open = new ArrayList<>();
        // The button is found by its visible text rather than by id; get(0) expects at least one
        // match.
        page.getWindow().getDecorView().findViewsWithText(open, "Open route", View.FIND_VIEWS_WITH_TEXT);
        open.get(0).performClick();
        // The typed link routes back to this same settings page.
        assertEquals(GZLDebugSettingActivity.class.getName(),
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("thingSmart://miniapp_debug_entrance", GZLDebugUtil.getScanUrl());

        ArrayList<View> found = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, "Widget preview", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();

        android.content.Intent preview = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SyneRelActivity.class.getName(), preview.getComponent().getClassName());
        // With no mini app named, the widget's check fails; its error goes to the widget and the
        // preview still goes on to its widget page.
        android.content.pm.PackageInfo webViewPackage = new android.content.pm.PackageInfo();
        webViewPackage.versionName = "120.0";
        // Robolectric's ShadowWebView is given a current WebView package with a version name
        // before the preview page is built.
        org.robolectric.shadows.ShadowWebView.setCurrentWebViewPackage(webViewPackage);
        ActivityController<SyneRelActivity> previewPage = Robolectric.buildActivity(SyneRelActivity.class, preview).setup();
        try {
            // Searches the widget layout for its first WebView.
            android.webkit.WebView widgetPage = findWebView(previewPage.get().findViewById(R.id.layoutWidgetIn));
            // Idles the main looper for up to 10 s of wall-clock time until a URL is loaded. If
            // none ever loads, getLastLoadedUrl stays null and endsWith throws, failing the test.
            long deadline = System.currentTimeMillis() + 10_000;
            while (Shadows.shadowOf(widgetPage).getLastLoadedUrl() == null && System.currentTimeMillis() < deadline) {
                Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            assertTrue(Shadows.shadowOf(widgetPage).getLastLoadedUrl().endsWith("/app/BaseWidgetPage.html"));
        } finally {
            // A started preview hears the IDE's hot reloads: later tests' IDE sessions must not reach it. Stopped, not
            // destroyed: its widget download may still answer, and a destroyed page has no web view to load into.
            previewPage.pause().stop();
        }
    }

    @Test
    public void theKeyboardsDoneOpensTheTypedRoute() {
        MiniAppConfig.Companion.init(new GZLMiniAppAdapterInjectService().injectAdapterConfig());
        GZLDebugSettingActivity page = Robolectric.buildActivity(GZLDebugSettingActivity.class).setup().get();
        android.widget.EditText input = page.findViewById(R.id.input_scan_url_id);
        input.setText("thingSmart--miniapp_debug_entrance");
        // The keyboard's done action must open the typed route just like the button does.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertEquals(GZLDebugSettingActivity.class.getName(),
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search in child order that returns the first WebView found, or null when there
     * is none.
     */
    private static android.webkit.WebView findWebView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.webkit.WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
