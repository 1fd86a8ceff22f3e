package com.calverex.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity;
import com.calverex.smart.activator.input.wifi.InputWifiActivity;
import com.calverex.smart.activator.input.wifi.R;
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager;
import com.calverex.smart.activator.plug.mesosphere.api.IThingWifiInputOperateCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

/** The activator's facade: it opens the add-device home, and the Wi-Fi input screen for a device's new network. */
@RunWith(RobolectricTestRunner.class)
public class WifiInputTest {

    private static void connectPhoneTo(String ssid) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** Asks the facade for the Wi-Fi input screen of a device and opens it; what it hands back lands in the list. */
    private static ActivityController<InputWifiActivity> openWifiInput(Activity from, List<String> answers) {
        ThingDeviceActivatorManager.INSTANCE.getWifiOperateManager().startWifiChangeOperate(from, "dev1",
                new IThingWifiInputOperateCallback() {
                    @Override
                    public void wifiInfo(String ssid, String password) {
                        answers.add(ssid + "/" + password);
                    }
                });
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(InputWifiActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(InputWifiActivity.class, intent).setup();
    }

    @Test
    public void theFacadeOpensTheHomeAndTheWifiInputHandsBackTheNetwork() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ThingDeviceActivatorManager.INSTANCE.startDeviceActiveAction(host);
        assertEquals(ActivatorHomeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        connectPhoneTo("home-net");
        List<String> answers = new ArrayList<>();
        InputWifiActivity input = openWifiInput(host, answers).get();
        assertEquals("home-net", ((TextView) input.findViewById(R.id.tvSubtitle)).getText().toString());
        ((EditText) input.findViewById(R.id.etPassword)).setText("secret");
        input.findViewById(R.id.btnNext).performClick();
        assertEquals("[home-net/secret]", answers.toString());
        assertTrue(input.isFinishing());
    }

    @Test
    public void withoutANetworkNextStaysAndBackCancels() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        InputWifiActivity input = openWifiInput(host, answers).get();

        input.findViewById(R.id.btnNext).performClick();
        assertEquals(View.VISIBLE, input.findViewById(R.id.tvPwdError).getVisibility());
        assertTrue(answers.isEmpty());
        assertFalse(input.isFinishing());

        // The arrow goes back: the opener hears no network.
        input.findViewById(R.id.leftActionIcon).performClick();
        assertEquals("[/]", answers.toString());
        assertTrue(input.isFinishing());
    }
}
