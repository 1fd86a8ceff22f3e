/*
 * Checks, under a tablet-sized screen configuration, that three launch paths pick the HD activity
 * classes. The paths are the loading page started through its companion, a page intent built by
 * the navigator, and the settings entry of the more menu. Each intent is checked twice: first for
 * its class name, then by resolving it through the package manager. Choosing the right class is
 * therefore not enough; that class must also be declared so the system can find it.
 */
package com.zenlanex.smart.gzlminiapp.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.more.GZLMoreDelegate;
import com.zenlanex.smart.gzlminiapp.core.more.GZLMoreSettingHDActivity;
import com.zenlanex.smart.gzlminiapp.smart.init.GZLMiniAppAdapterInjectService;
import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * On a tablet the loading page, a mini app's page and the more menu's settings page open in their
 * tablet forms, which the app declares, so the system finds them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp")
public class PadPagesTest {

    @After
    public void tearDown() {
        // Clears the global config again so that later tests in the same run do not inherit the
        // adapters injected by the test.
        MiniAppConfig.Companion.init(null);
    }

    @Test
    public void onATabletThePagesOpenInTheirDeclaredTabletForms() {
        // The injected adapter config is set before any launch in the test, and tearDown removes
        // it afterwards.
        MiniAppConfig.Companion.init(new GZLMiniAppAdapterInjectService().injectAdapterConfig());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("miniAppId", "padApp");
        GZLLoadingActivity.Companion.startActivity(host, bundle);
        // getNextStartedActivity takes the oldest intent started on the application and removes
        // it. The loading intent is therefore read here, before the settings intent that is read
        // further down.
        Intent loading = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GZLLoadingHDActivity.class.getName(), loading.getComponent().getClassName());
        // resolveActivity returns null when no declared activity matches the explicit component. A
        // class that is chosen but not declared fails at this point.
        assertNotNull(host.getPackageManager().resolveActivity(loading, 0));

        // The returned intent is checked directly rather than read from the started queue. The
        // next started intent that the test reads must be the settings page.
        Intent page = NavigatorSpecImp.createActivityIntent(host, "full");
        assertEquals(GZLHDActivity.class.getName(), page.getComponent().getClassName());
        assertNotNull(host.getPackageManager().resolveActivity(page, 0));

        // The more menu's settings entry opens the settings page's tablet form.
        MiniApp miniApp = new MiniApp(null, "trace");
        miniApp.setMiniAppId("padApp");
        // Passing a null first argument to MiniApp is enough here, because the settings entry only
        // needs the host activity and the mini app id set just above.
        new GZLMoreDelegate(host, miniApp).goToMiniAppSetting();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GZLMoreSettingHDActivity.class.getName(), settings.getComponent().getClassName());
        assertNotNull(host.getPackageManager().resolveActivity(settings, 0));
    }
}
