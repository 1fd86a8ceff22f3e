/*
 * Checks the energy-management service that the service manager hands out, and the plug-in that
 * service would hand out. The first test starts the local cloud server and asserts that obtain
 * returns null for a home fragment. It then builds the plug-in directly, seeds an entrance row for
 * owner 91, and checks homes 91 and 92 while a registered visibility listener records the icon
 * changes. The second test drives the service's listener list by hand: a throwing listener, a
 * listener registered twice, and an unregister between two changes.
 */
package com.tuya.smart.homepage.energymagager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.homepage.api.VisibilityListener;
import com.tuya.smart.homepage.energy.management.api.AbsEnergyManagementService;
import com.tuya.smart.homepage.energy.management.api.EnergyManagementApi;
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.CloudServer;

/** The older home page's energy service: "not supported" in this app, and the entrance as the cloud opens it for a home. */
@RunWith(RobolectricTestRunner.class)
public class EnergyManagementServiceTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Runs one entrance check, then pumps the main looper until a callback adds an answer, for at
     * most 3000 rounds of 10 ms (about 30 s). An empty list back means neither callback fired in
     * that time. onSuccess adds a Boolean and onError adds the error code, so an assertion can
     * tell a closed entrance from a failure.
     */
    private static List<Object> check(EnergyManagementApi api, long homeId) throws InterruptedException {
        List<Object> answers = new ArrayList<>();
        api.checkHomeEnergyManagementEntrance(homeId, new EnergyManagementResultListener() {
            @Override public void onSuccess(boolean isOpen) { answers.add(isOpen); }
            @Override public void onError(String errorCode, String errorMsg) { answers.add(errorCode); }
        });
        for (int i = 0; i < 3000 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answers;
    }

    @Test
    public void theServiceAnswersNotSupportedAndTheEntranceFollowsTheCloud() throws InterruptedException {
        CloudServer.startOnce();
        // The lookup goes by the abstract class's name, and the instanceof check fails if another
        // implementation is bound to that name.
        AbsEnergyManagementService service = MicroServiceManager.getInstance().findServiceByInterface(AbsEnergyManagementService.class.getName());
        assertTrue(service instanceof EnergyManagementServiceImpl);
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment home = new Fragment();
        // commitNow attaches the fragment at once, so it is already added to an activity before
        // obtain and the plug-in receive it.
        page.getSupportFragmentManager().beginTransaction().add(home, "home").commitNow();
        // The app's is_energy_support is false: no energy management for any home page.
        assertNull(service.obtain(home));

        // Where the flag is on, obtain hands out this plug-in: its check asks the cloud for the home.
        List<Integer> icon = new ArrayList<>();
        // Keeping the method reference in one variable lets the finally block unregister the very
        // same instance.
        VisibilityListener listener = icon::add;
        service.registerEnergyManagementIconVisibilityListener(listener);
        try {
            // Only owner 91 gets an entrance row with flag true; home 92 has none, so its check is
            // expected to answer false rather than an error.
            CloudServer.store().add("energyEntrance", new JSONObject().fluentPut("ownerId", 91).fluentPut("flag", true).fluentPut("pid", "energy-91"));
            EnergyManagementApi plugin = new EnergyManagementPlugin(page, home);
            assertEquals(List.of(true), check(plugin, 91));
            assertEquals(List.of(false), check(plugin, 92));
            // The list holds one change per check, in order: VISIBLE after home 91's true answer,
            // then GONE after home 92's false one. The checks made through the plug-in therefore
            // reach listeners registered on the service.
            assertEquals(List.of(View.VISIBLE, View.GONE), icon);
        } finally {
            // Runs even when an assertion fails, so neither the listener nor the seeded row is
            // left behind for later tests on the same server.
            service.unregisterEnergyManagementIconVisibilityListener(listener);
            CloudServer.store().remove("energyEntrance", "ownerId", 91);
        }
    }

    @Test
    public void eachListenerHearsAChangeOnceAndAFailingOneStopsNoOther() {
        // Built directly rather than looked up, so its listener list starts with only what this
        // test registers.
        EnergyManagementServiceImpl service = new EnergyManagementServiceImpl();
        List<Integer> heard = new ArrayList<>();
        VisibilityListener failing = visibility -> { throw new IllegalStateException("icon gone"); };
        VisibilityListener listener = heard::add;
        service.registerEnergyManagementIconVisibilityListener(failing);
        service.registerEnergyManagementIconVisibilityListener(listener);
        // The same instance is registered a second time, yet the expected result holds one
        // VISIBLE, so a repeat registration must not double the delivery.
        service.registerEnergyManagementIconVisibilityListener(listener);
        // The throwing listener is first in line, and the change must still reach the next one:
        // one listener's exception cannot end the delivery or escape to this call.
        service.onEnergyManagementIconVisibilityChange(View.VISIBLE);
        service.unregisterEnergyManagementIconVisibilityListener(listener);
        // After a single unregister the listener hears nothing more, even though it was registered
        // twice, so GONE is absent from the result.
        service.onEnergyManagementIconVisibilityChange(View.GONE);
        assertEquals(List.of(View.VISIBLE), heard);
    }
}
