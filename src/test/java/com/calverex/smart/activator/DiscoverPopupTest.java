/*
 * Puts the discover pop-up layout into a bare AppCompatActivity and drives a
 * DiscoverPopupController with scan beans. Each test checks which view shows, the single-device
 * content or the list, and which unique ids reach the callback. The callback is added::add, so
 * added records each id handed over, in order. pass moves the main looper's clock so the pop-up's
 * delayed steps and countdown run.
 */
package com.calverex.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.ui.kit.databinding.ActivatorDialogDiscoverPopupBinding;
import com.calverex.smart.activator.ui.kit.dialog.discover.DiscoverPopupController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The nearby discovery pop-up (DiscoverPopupController): one device found is added when its
 * countdown ends, or at once by its button; several show as a list.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverPopupTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * JUnit creates a new test instance for each test, so each test starts with an empty list.
     */
    private final List<String> added = new ArrayList<>();

    private ActivatorDialogDiscoverPopupBinding popup() {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The binding is inflated and set as the host's content, so its views are attached to a
        // window.
        ActivatorDialogDiscoverPopupBinding binding = ActivatorDialogDiscoverPopupBinding.inflate(host.getLayoutInflater());
        host.setContentView(binding.getRoot());
        return binding;
    }

    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void oneDeviceFoundIsAddedWhenItsCountdownEnds() {
        ActivatorDialogDiscoverPopupBinding popup = popup();
        DiscoverPopupController controller = new DiscoverPopupController(popup.getRoot(), added::add);
        controller.updateDevices(Collections.singletonList(new ThingActivatorScanDeviceBean("near-bulb", "Bulb")));
        // After 800 ms the pop-up shows the single device's name.
        pass(800);
        assertEquals(View.VISIBLE, popup.singleDeviceContent.getVisibility());
        assertEquals("Bulb", popup.tvSingleDeviceName.getText().toString());
        pass(1000);
        String button = popup.btnSingleDeviceAdd.getText().toString();
        // One second later the button text ends in "(9S)", the countdown's remaining seconds.
        assertTrue(button, button.endsWith("(9S)"));
        // The test waits, with no tap, until the countdown hands the device's id to the callback.
        Await.until("the countdown's end", () -> !added.isEmpty());
        assertEquals(Collections.singletonList("near-bulb"), added);
    }

    @Test
    public void severalDevicesShowAsAListAndTheButtonAddsAnOnlyDeviceAtOnce() {
        ActivatorDialogDiscoverPopupBinding popup = popup();
        DiscoverPopupController controller = new DiscoverPopupController(popup.getRoot(), added::add);
        controller.updateDevices(Arrays.asList(new ThingActivatorScanDeviceBean("plug-a", "Plug A"),
                new ThingActivatorScanDeviceBean("plug-b", "Plug B")));
        pass(800);
        assertEquals(View.VISIBLE, popup.rvMultipleDeviceList.getVisibility());
        assertEquals(View.GONE, popup.singleDeviceContent.getVisibility());
        // Two beans give two list rows, and the single-device content is hidden.
        assertEquals(2, popup.rvMultipleDeviceList.getAdapter().getItemCount());

        ActivatorDialogDiscoverPopupBinding single = popup();
        new DiscoverPopupController(single.getRoot(), added::add)
                .updateDevices(Collections.singletonList(new ThingActivatorScanDeviceBean("plug-c", "Plug C")));
        pass(800);
        // Tapping the single pop-up's button adds its device at once, before its countdown ends.
        single.btnSingleDeviceAdd.performClick();
        // Only "plug-c" is present, so the two-device pop-up has added nothing by this point.
        assertEquals(Collections.singletonList("plug-c"), added);
    }
}
