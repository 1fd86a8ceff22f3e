/*
 * Checks that the home's custom toolbar service takes its answers from the process-wide
 * ThingHomeToolbar default. With no config it offers no menu. A set Config supplies the menu id,
 * the family-only flag and the click handler, and the home's add-device action reaches the pack
 * through getProcessor. Each test clears the config in a finally block because every test in the
 * process shares the default.
 */
package com.calverex.smart.custom.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.homepage.api.AbsHomeCustomToolbarService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The home's custom toolbar service (module table): with no pack toolbar there is no custom menu;
 * a pack's toolbar gives its menu, its family-only choice and its click callback.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomToolbarServiceTest {

    @Test
    public void thePacksToolbarAnswersTheHome() {
        AbsHomeCustomToolbarService service = MicroContext.findServiceByInterface(AbsHomeCustomToolbarService.class.getName());
        assertFalse(service.hasCustomMenu());
        assertEquals(0, service.getCustomMenu());
        assertFalse(service.isShowFamilyOnly());
        // With no config the click has to pass without error; no other assertion is made.
        service.onMenuClick(new RoboMenuItem(1));

        List<Integer> clicked = new ArrayList<>();
        // Config arguments in order: menu resource 42, family-only true, and a handler that
        // records the clicked item's id.
        ThingHomeToolbar.getDefault().setConfig(new ThingHomeToolbar.Config(42, true, item -> clicked.add(item.getItemId())));
        try {
            assertTrue(service.hasCustomMenu());
            assertEquals(42, service.getCustomMenu());
            assertTrue(service.isShowFamilyOnly());
            MenuItem item = new RoboMenuItem(7);
            service.onMenuClick(item);
            assertEquals(List.of(7), clicked);
        } finally {
            // Reset even on failure so that the no-menu expectations of other tests still hold.
            ThingHomeToolbar.getDefault().setConfig(null);
        }
    }

    @Test
    public void thePacksAddEntryRunsTheHomesAddDeviceAction() {
        AbsHomeCustomToolbarService service = MicroContext.findServiceByInterface(AbsHomeCustomToolbarService.class.getName());
        List<String> ran = new ArrayList<>();
        // The home hands over its add-device action; the pack's add entry runs it.
        service.setMenuProcessor(() -> ran.add("add device"));
        // The handler ignores the item and runs the processor the service was given. That
        // processor is the path by which "add device" ends up in the list.
        ThingHomeToolbar.getDefault().setConfig(new ThingHomeToolbar.Config(42, false, item -> {
            ThingHomeToolbar.getDefault().getProcessor().invoke();
            return true;
        }));
        try {
            service.onMenuClick(new RoboMenuItem(3));
            assertEquals(List.of("add device"), ran);
        } finally {
            ThingHomeToolbar.getDefault().setConfig(null);
        }
    }
}
