/*
 * Walks the speaker provisioning screens under Robolectric, each built from the intent the
 * previous one launched, on a shadow Wi-Fi network named Home with Bluetooth on and location
 * granted. The main test goes from list to password to tip to connecting. It then plays a BLE
 * advertisement into the connecting screen's scan callback, taps the speaker in deviceListPop,
 * gives the shadow GATT a service and connects. Finally it checks the network JSON written to the
 * speaker and what a success answer does. Other tests check that a network broadcast shows no tip,
 * that a search timeout and a failed answer keep the connecting screen open, and the tip's help
 * link. toast and findList read views out of toasts and popups.
 */
package com.solvivik.module.connect;

import static com.solvivik.smart.NativeScreens.await;
import static com.solvivik.smart.NativeScreens.start;
import static com.solvivik.smart.NativeScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evteria.smart.app.App;
import com.solvivik.module.connect.activity.ConnectTipActivity;
import com.solvivik.module.connect.activity.ConnectingActivity;
import com.solvivik.module.connect.activity.InputConnectPasswordActivity;
import com.solvivik.module.connect.activity.VoiceProductListActivity;
import com.solvivik.smart.common.Constants;
import com.solvivik.smart.utils.SharedPreferenceUtil;
import com.tuya.smart.jsbridge.base.webview.WebViewActivity;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.cloud.CloudServer;

/**
 * The voice speaker's provisioning: its product list, the Wi-Fi password, the tip, and the connecting
 * screen, which finds the speaker over BLE, sends it the network and hears its answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SpeakerConnectTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    private App app;

    @Before
    public void onAHomeNetwork() {
        CloudServer.startOnce();
        app = (App) RuntimeEnvironment.getApplication();
        // Location permissions are granted before any screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The shadow connection reports SSID "Home", which the password screen shows as the
        // network name and later uses as the preference key.
        shadowOf(info).setSSID("Home");
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @Test
    public void aSpeakerFoundOverBluetoothIsSentTheNetworkAndItsSuccessClosesTheScreen() {
        // Added only when missing, since categories from other tests stay in the store.
        if (CloudServer.store().find("productCategory", "categoryName", "Smart speaker") == null) {
            CloudServer.store().add("productCategory", new JSONObject().fluentPut("categoryName", "Smart speaker").fluentPut("categoryIcon", ""));
        }
        VoiceProductListActivity list = start(new Intent(app, VoiceProductListActivity.class).putExtra("title", "Speakers"), VoiceProductListActivity.class);
        RecyclerView products = list.binding.recyclerView;
        // The categories the cloud keeps (other tests add theirs): the speaker's row is tapped.
        View row = await(() -> {
            products.measure(0, 0);
            products.layout(0, 0, 1080, 1920);
            for (int i = 0; i < products.getChildCount(); i++) {
                View shown = products.getChildAt(i);
                // contentEquals compares with the TextView's CharSequence without turning it into
                // a String first.
                if ("Smart speaker".contentEquals(((TextView) shown.findViewById(R.id.tvName)).getText())) return shown;
            }
            return null;
        });
        row.performClick();

        // started yields the intent the list launched, and start builds it into the password
        // screen.
        InputConnectPasswordActivity password = start(started(list, InputConnectPasswordActivity.class.getName()), InputConnectPasswordActivity.class);
        assertEquals("Home", password.binding.etWiFiName.getText().toString());
        assertEquals("Wi-Fi password", password.binding.etPwd.getEditText().getHint().toString());
        assertTrue(password.binding.etPwd.getEditText().getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        assertEquals("Next", password.binding.btn.getText().toString());
        // The button stays off while the password is empty and turns on once one is typed.
        assertFalse(password.binding.btn.isEnabled());
        password.binding.etPwd.setText("secret");
        assertTrue(password.binding.btn.isEnabled());
        password.binding.btn.performClick();
        // Next stores the password under the SSID, so "Home" maps to "secret" in preferences.
        assertEquals("secret", SharedPreferenceUtil.getInstance().get("Home", ""));

        ConnectTipActivity tip = start(started(password, ConnectTipActivity.class.getName()), ConnectTipActivity.class);
        assertEquals("Next", tip.binding.button.getText().toString());
        tip.binding.button.performClick();
        ConnectingActivity connecting = start(started(tip, ConnectingActivity.class.getName()), ConnectingActivity.class);

        // A speaker advertises; the popup lists it, and tapping it connects.
        BluetoothDevice speaker = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(speaker).setName("RockChip-Speaker");
        // The shadow adapter holds the single LE scan callback the connecting screen registered.
        // Feeding it the device at rssi -40 with an empty scan record plays an advertisement.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback().onLeScan(speaker, -40, new byte[0]);
        // Waits for deviceListPop to show, then finds its RecyclerView with findList.
        RecyclerView found = await(() -> connecting.deviceListPop.isShow() ? findList(connecting.deviceListPop) : null);
        View speakerRow = await(() -> {
            found.measure(0, 0);
            found.layout(0, 0, 1080, 1920);
            return found.getChildCount() == 0 ? null : found.getChildAt(0);
        });
        speakerRow.performClick();
        // Tapping the row makes the view model open a connection, kept in its gatt field for the
        // shadow calls below.
        BluetoothGatt gatt = connecting.mViewModel.gatt;

        // The speaker's service: it answers on a notifying characteristic and takes the network on a writable one.
        BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic answer = new BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        // The descriptor with clientConfigDescriptorUuid is where enabling notifications writes.
        answer.addDescriptor(new BluetoothGattDescriptor(Constants.clientConfigDescriptorUuid, BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic network = new BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(answer);
        service.addCharacteristic(network);
        // Services and the notification permission are registered before the connection change,
        // because the written bytes are checked right after it.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(answer);
        shadowOf(speaker).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // The bytes are read as UTF-8 JSON and compared as a JSONObject, so the order of ssid and
        // pwd does not matter.
        assertEquals(new JSONObject().fluentPut("ssid", "Home").fluentPut("pwd", "secret"),
                JSON.parseObject(new String(shadowOf(gatt).getLatestWrittenBytes(), StandardCharsets.UTF_8)));

        // An answer of 0x01 on the notifying characteristic is expected to finish the screen with
        // the config_add_success toast.
        answer.setValue(new byte[]{0x01});
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, answer);
        await(connecting::isFinishing);
        assertEquals(connecting.getString(R.string.config_add_success), toast());
    }

    @Test
    public void aNetworkChangeWhileWiFiIsOnShowsNoTip() {
        InputConnectPasswordActivity password = start(new Intent(app, InputConnectPasswordActivity.class), InputConnectPasswordActivity.class);
        // The receiver runs once the main looper is idled, and with Wi-Fi on the error tip must
        // stay gone.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, password.binding.tvErrorTip.getVisibility());
    }

    @Test
    public void noSpeakerFoundOrAFailedAnswerKeepsTheScreenWithATip() {
        ConnectingActivity connecting = start(new Intent(app, ConnectingActivity.class), ConnectingActivity.class);
        // Moves the main looper's clock 31 seconds ahead so tasks delayed up to then run. By that
        // point the search is expected to have ended with the no-device toast.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        await(() -> connecting.getString(R.string.ty_search_timeout_no_device).equals(toast()));

        BluetoothGattCharacteristic answer = new BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        answer.setValue(new byte[]{0x02});
        // The callback is called directly, with a null gatt and an answer of 0x02, which must
        // toast config_add_fail and leave the screen open.
        connecting.mViewModel.gattCallback.onCharacteristicChanged(null, answer);
        await(() -> connecting.getString(R.string.config_add_fail).equals(toast()));
        assertFalse(connecting.isFinishing());

        // Back asks first.
        assertTrue(connecting.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // onKeyDown returns true, consuming Back, and the screen stays open.
        assertFalse(connecting.isFinishing());
    }

    @Test
    public void theTipsHelpRowOpensTheRouterHelpPage() {
        ConnectTipActivity tip = start(new Intent(app, ConnectTipActivity.class), ConnectTipActivity.class);
        tip.binding.llHelp.performClick();
        WebViewActivity help = start(started(tip, WebViewActivity.class.getName()), WebViewActivity.class);
        WebView page = (WebView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        // The help row opens this fixed router help page in the SDK's WebViewActivity, whose
        // WebView is the first child of the content view.
        assertEquals("https://images.tuyacn.com/app/pAs/router_help_en.html", shadowOf(page).getLastLoadedUrl());
    }

    /** The text of the app's latest toast (its own view). */
    private static String toast() {
        // Returns null when no toast has been shown; otherwise the toast's view is read as a
        // TextView.
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /**
     * Depth-first search that returns the first RecyclerView in the tree, counting the view
     * itself, trying children in index order, or null when there is none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }
}
