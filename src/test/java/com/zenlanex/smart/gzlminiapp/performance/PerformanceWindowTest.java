/*
 * Robolectric tests of the performance tool's floating window, driven through
 * `IWebPerformanceService` as found by `MicroContext`. The service opens and closes the window by
 * starting and stopping `WebPerformanceWindowService`; the tests read those intents back from the
 * shadow application and build the service with `Robolectric.buildService`. Opening only happens
 * while the debug flag on `PerformanceDataUtil` is on. Opens are counted in
 * `PerformanceWindowManager`, so the service is stopped only by the close that matches the first
 * open. Both the flag and the count are process-wide, so `tearDown` resets them.
 */
package com.zenlanex.smart.gzlminiapp.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calverex.smart.api.MicroContext;
import com.zenlanex.smart.gzlminiapp.open.api.IWebPerformanceService;
import com.zenlanex.smart.gzlminiapp.performance.utils.PerformanceDataUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.List;

/** The performance tool's window, opened, updated and closed through the performance service. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceWindowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only when a test builds the service, so `tearDown` can destroy a window left running.
     */
    private ServiceController<WebPerformanceWindowService> window;

    @After
    public void tearDown() {
        // Destroys only while the service still reports running, which skips tests that never
        // built one.
        if (window != null && WebPerformanceWindowService.Companion.isRunning()) {
            window.destroy();
        }
        PerformanceDataUtil.Companion.getInstanceInternal().setPerformanceToolDebugOn(false);
        // Resets the open count so the next test's first open starts from zero.
        PerformanceWindowManager.INSTANCE.getCount().set(0);
    }

    /** The window's floating view, as the window manager holds it. */
    private static View floatingView(WebPerformanceWindowService page) {
        WindowManager windowManager = (WindowManager) page.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        // Takes the most recently added view, taken to be the one this service just added.
        return views.get(views.size() - 1);
    }

    @Test
    public void windowShowsTheDataAndItsUpdatesUntilClosed() {
        // With the flag off, no service is started at all, as the second test shows.
        PerformanceDataUtil.Companion.getInstanceInternal().setPerformanceToolDebugOn(true);
        IWebPerformanceService service = MicroContext.findServiceByInterface(IWebPerformanceService.class.getName());
        // The map's entry is expected to show in the custom text as "WEB_ENV_ID: env1".
        service.openPerformanceWindow(app, "Launch 120ms", Collections.singletonMap("WEB_ENV_ID", "env1"));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(WebPerformanceWindowService.class.getName(), start.getComponent().getClassName());

        // Flags 0 and start id 1; `startCommand` delivers the intent that carries the opening
        // data.
        window = Robolectric.buildService(WebPerformanceWindowService.class, start).create().startCommand(0, 1);
        WebPerformanceWindowService page = window.get();
        assertTrue(WebPerformanceWindowService.Companion.isRunning());
        TextView data = floatingView(page).findViewById(R.id.tv_data_index);
        TextView custom = floatingView(page).findViewById(R.id.tv_custom_index);
        assertTrue(data.getText().toString().endsWith("Launch 120ms"));
        assertTrue(custom.getText().toString().contains("WEB_ENV_ID: env1"));

        service.updatePerformanceData(app, "Launch 80ms", null);
        // The update reaches the views through the main looper, so it is idled before reading the
        // text again.
        ShadowLooper.idleMainLooper();
        assertTrue(data.getText().toString().endsWith("Launch 80ms"));

        service.closePerformanceWindow(app);
        Intent stop = shadowOf(app).getNextStoppedService();
        assertEquals(WebPerformanceWindowService.class.getName(), stop.getComponent().getClassName());
    }

    @Test
    public void toolOffOpensNothingAndEachOpenNeedsItsClose() {
        IWebPerformanceService service = MicroContext.findServiceByInterface(IWebPerformanceService.class.getName());
        // The debug flag is still off here, so no service intent is recorded.
        service.openPerformanceWindow(app, "Launch 120ms", null);
        assertNull(shadowOf(app).getNextStartedService());

        PerformanceDataUtil.Companion.getInstanceInternal().setPerformanceToolDebugOn(true);
        // Count trace: open makes it 1 and starts the service, the second open makes 2, the first
        // close makes 1 and stops nothing, the second close makes 0 and stops the service.
        service.openPerformanceWindow(app, null, null);
        window = Robolectric.buildService(WebPerformanceWindowService.class, shadowOf(app).getNextStartedService()).create();
        service.openPerformanceWindow(app, null, null);
        service.closePerformanceWindow(app);
        assertNull(shadowOf(app).getNextStoppedService());
        service.closePerformanceWindow(app);
        assertEquals(WebPerformanceWindowService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // After the matching closes the count is 0, not negative or left over.
        assertFalse(PerformanceWindowManager.INSTANCE.getCount().get() > 0);
    }
}
