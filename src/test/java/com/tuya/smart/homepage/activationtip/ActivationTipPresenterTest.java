/*
 * Checks the older home page's plug-and-play activation tip against the test cloud store and
 * simulated Bluetooth links. Each test stores a home with two bound devices, one with
 * wifiEnableState 1 and one with 0, loads the home and links both devices over Bluetooth. It then
 * attaches the presenter to a headless fragment and switches the current family. The presenter
 * hands each device list to its callback, and the test collects those lists in shown; only the
 * device with Wi-Fi on is listed. The later tests follow a tap through the activation page and the
 * Wi-Fi input page until the device is added.
 */
package com.tuya.smart.homepage.activationtip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.activator.activation.ui.ActivatorActivity;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.RadioPairings;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.activator.input.wifi.InputWifiActivity;
import com.tuya.smart.activator.input.wifi.R;
import com.tuya.smart.homepage.activationtip.present.PlugPlayActivationTipPresenter;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.cloud.CloudServer;

/** The older home page's activation tip: the current family's devices online over Bluetooth with their Wi-Fi on wait to be activated. */
@RunWith(RobolectricTestRunner.class)
public class ActivationTipPresenterTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Set by tipShown and read by removeHome, which destroys any presenter first and then deletes
     * this home's devices and the home itself.
     */
    private JSONObject home;
    private PlugPlayActivationTipPresenter presenter;

    @After
    public void removeHome() {
        if (presenter != null) presenter.onDestroy();
        CloudServer.store().remove("device", "homeId", home.get("homeId"));
        CloudServer.store().remove("home", "homeId", home.get("homeId"));
    }

    /**
     * The mac is built from the id's length, so ids of equal length share a mac; for example,
     * "tip-plug" (8 characters) gets AA:BB:CC:8 and "tip-lamp-off" gets AA:BB:CC:12.
     */
    private void device(String devId, int wifiEnableState) {
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", devId).fluentPut("name", devId).fluentPut("homeId", home.get("homeId"))
                .fluentPut("bound", true).fluentPut("mac", "AA:BB:CC:" + devId.length()).fluentPut("wifiEnableState", wifiEnableState));
    }

    private static BleConnectBuilder link(String devId) {
        BleConnectBuilder builder = new BleConnectBuilder();
        builder.setDevId(devId);
        return builder;
    }

    private FragmentActivity host;
    /**
     * Each callback's list is copied in, so later changes to the presenter's list can't rewrite
     * earlier entries.
     */
    private final List<List<DeviceBean>> shown = new ArrayList<>();

    /** The current family's devices, the plug online over Bluetooth with its Wi-Fi on, shown in the tip. */
    private List<DeviceBean> tipShown(String plug) {
        CloudServer.startOnce();
        home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Tip home"));
        home.put("homeId", home.get("id"));
        long homeId = home.getLongValue("homeId");
        // Both devices are later linked over Bluetooth, so their Wi-Fi state alone decides which
        // one waits.
        device(plug, 1);
        device("tip-lamp-off", 0);
        List<HomeBean> loaded = new ArrayList<>();
        // The detail loads asynchronously; onError is ignored, so a failed load shows only as a
        // wait that is never met.
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override public void onSuccess(HomeBean bean) { loaded.add(bean); }
            @Override public void onError(String errorCode, String errorMsg) { }
        });
        Await.until("the home's detail", () -> !loaded.isEmpty());
        // Both links must be up before the family switch, because the tip lists only devices
        // online over Bluetooth.
        new RadioPairings.BleManager().connectBleDevice(Arrays.asList(link(plug), link("tip-lamp-off")));
        Await.until("the Bluetooth links", () -> RadioPairings.isBleLinked(plug) && RadioPairings.isBleLinked("tip-lamp-off"));

        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "tip").commitNow();
        presenter = new PlugPlayActivationTipPresenter(fragment, devices -> shown.add(new ArrayList<>(devices)));
        // The observer is registered before the family switch, so the switched family's detail
        // reaches the presenter.
        presenter.registerFamilyDetailObserver();
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        family.shiftCurrentFamily(homeId, "Tip home");

        Await.until("the tip's devices", () -> !shown.isEmpty());
        // The last list received is the one the tip shows now.
        return shown.get(shown.size() - 1);
    }

    @Test
    public void theCurrentFamilysDevicesWaitingShowInTheTip() {
        List<DeviceBean> waiting = tipShown("tip-plug");
        // Only the plug, with wifiEnableState 1, waits; the lamp with 0 is left out.
        assertEquals(1, waiting.size());
        assertEquals("tip-plug", waiting.get(0).getDevId());
    }

    /**
     * A tap on the tip opens the cloud activation step's page, which asks the network; the device
     * takes it, and Done tells the tip, which asks its devices again: none is left waiting.
     */
    @Test
    public void aTapOnTheTipActivatesItsDevicesWithTheNetworkGiven() {
        // Each test uses its own plug id, so its rows and store entries don't clash with the other
        // tests'.
        tipShown("tip-plug-added");
        presenter.goToDeviceActivationTipPage();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivatorActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<ActivatorActivity> opened = Robolectric.buildActivity(ActivatorActivity.class, open).setup();
        ActivatorActivity page = opened.get();
        LinearLayout rows = page.findViewById(com.calverex.smart.activator.ui.kit.R.id.llActivationDevices);
        assertEquals("tip-plug-added: Waiting", ((TextView) rows.getChildAt(0)).getText().toString());

        // Once fine and coarse location are granted, the next activity the activation page starts
        // is the Wi-Fi input page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent input = shadowOf(page).getNextStartedActivity();
        assertEquals(InputWifiActivity.class.getName(), input.getComponent().getClassName());
        InputWifiActivity wifi = Robolectric.buildActivity(InputWifiActivity.class, input).setup().get();
        ((EditText) wifi.findViewById(R.id.et_wifi_ssid)).setText("home");
        ((EditText) wifi.findViewById(R.id.et_wifi_password)).setText("pw");
        wifi.findViewById(R.id.tvConfirm).performClick();
        // Confirming the network starts activation, and the row turns from Waiting to Added
        // asynchronously.
        Await.until("the device added", () -> "tip-plug-added: Added".equals(((TextView) rows.getChildAt(0)).getText().toString()));

        // Counts the lists received so far, so that the list arriving after Done can be picked
        // out.
        int asked = shown.size();
        page.findViewById(com.calverex.smart.activator.ui.kit.R.id.btnActivationDone).performClick();
        assertTrue(page.isFinishing());
        // After Done finishes the page, its lifecycle runs to destroy; the tip then receives
        // exactly one more list, and it is empty.
        opened.pause().stop().destroy();
        assertEquals(asked + 1, shown.size());
        assertTrue(shown.get(asked).isEmpty());
    }

    /** A page recreated (say, turned) once the network is given still shows its device added. */
    @Test
    public void aRecreatedPageShowsItsDeviceAdded() {
        tipShown("tip-plug-turned");
        presenter.goToDeviceActivationTipPage();
        ActivityController<ActivatorActivity> opened = Robolectric.buildActivity(ActivatorActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        InputWifiActivity wifi = Robolectric.buildActivity(InputWifiActivity.class, shadowOf(opened.get()).getNextStartedActivity()).setup().get();
        ((EditText) wifi.findViewById(R.id.et_wifi_ssid)).setText("home");
        ((EditText) wifi.findViewById(R.id.et_wifi_password)).setText("pw");
        wifi.findViewById(R.id.tvConfirm).performClick();

        // recreate destroys and rebuilds the activity after the network was confirmed, so the rows
        // are looked up on the new instance.
        opened.recreate();
        LinearLayout rows = opened.get().findViewById(com.calverex.smart.activator.ui.kit.R.id.llActivationDevices);
        Await.until("the device added", () -> "tip-plug-turned: Added".equals(((TextView) rows.getChildAt(0)).getText().toString()));
    }
}
