/*
 * Runs the home screen's NFC path for a partner tag. A home, a device and an `nfcTag` row are
 * seeded in the local cloud, linked by the device uuid. The home is made current, and the needed
 * permissions are granted before `MainActivity` opens with the tag's extras. The test then polls
 * the store until the device is bound into that home, and until the shared NFC manager's popup has
 * closed.
 */
package com.solvivik.sq_home;

import static com.solvivik.smart.NativeScreens.await;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.evteria.smart.app.App;
import com.solvivik.sq_home.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.cloud.CloudServer;

/** A cloud partner's NFC tag (isFromCiotNfc) is checked at the partner's bind check, under the cloud.url setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CiotNfcBindTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    @Test
    public void aPartnerTagsDeviceIsPairedIntoTheCurrentHome() {
        // Modules are initialised after the server starts and before any screen or home selection
        // uses them.
        CloudServer.startOnce();
        ((App) RuntimeEnvironment.getApplication()).initModules();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Partner home"));
        // The store's generated id is copied into `homeId`.
        home.put("homeId", home.getLongValue("id"));
        // Pending work is settled before the new home is chosen as current.
        com.solvivik.smart.NativeScreens.settle();
        com.solvivik.smart.NativeScreens.chooseHome(home.getLongValue("id"));
        // The device uuid here is the `deviceUuid` that the `nfcTag` row below refers to.
        CloudServer.store().add("device", new JSONObject().fluentPut("uuid", "kettle-uuid").fluentPut("mac", "EE:FF")
                .fluentPut("deviceType", 404).fluentPut("devId", "dev-kettle").fluentPut("name", "Kettle"));
        CloudServer.store().add("nfcTag", new JSONObject().fluentPut("virtualId", "tag-kettle").fluentPut("pid", "pid-kettle")
                .fluentPut("deviceUuid", "kettle-uuid"));
        // The location, Bluetooth and camera permissions are granted on the application before the
        // activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA);

        // As the login gate hands a partner tag's link (ScreenActivity's mod=nfc link) to the home screen.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("pid", "pid-kettle").putExtra("virtualId", "tag-kettle").putExtra("isFromCiotNfc", true);
        // The pid and virtualId extras equal the seeded `nfcTag` row's values.
        Robolectric.buildActivity(MainActivity.class, open).setup();

        // The device row is looked up again on each poll, so the check sees both the bound flag
        // and the home id written after binding.
        await(() -> CloudServer.store().find("device", "uuid", "kettle-uuid").getBooleanValue("bound")
                && CloudServer.store().find("device", "uuid", "kettle-uuid").getLongValue("homeId") == home.getLongValue("id"));
        // The NFC connect popup is the shared manager's: it closes before the next test pairs a tag.
        await(() -> !com.solvivik.smart.nfc.NfcManager.getInstance().getMiffyNfcService().isShowPop());
    }
}
