package com.calverex.smart.camera.devicecontrol;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.camera.devicecontrol.ota.IPCOTAManager;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.OpenPages;
import standin.cloud.CloudServer;

/**
 * A camera's firmware upgrade (IPCOTAManager, the camera panels' OTA): the firmware that waits is found, and its upgrade
 * installs it; the firmware page (UrlRouterUtils.gotoOTAPanel) finds it itself and tells a refused upgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class IPCOTAManagerTest {
    @Rule
    public final OpenPages openPages = new OpenPages();
    private final String devId = "ota-" + System.nanoTime();
    /**
     * Copy-on-write lists let the polling lambdas read while the bus adds, even from another
     * thread.
     */
    private final List<CameraNotifyModel.SUB_ACTION> events = new CopyOnWriteArrayList<>();
    private final List<String> failures = new CopyOnWriteArrayList<>();
    private final Panel panel = new Panel(events, failures);

    /** A panel hearing the camera's events on the SDK's event bus (which calls its public subscribers). */
    public static final class Panel implements CameraNotifyEvent {
        private final List<CameraNotifyModel.SUB_ACTION> events;
        private final List<String> failures;

        Panel(List<CameraNotifyModel.SUB_ACTION> events, List<String> failures) {
            this.events = events;
            this.failures = failures;
        }

        @Override
        public void onEventMainThread(CameraNotifyModel model) {
            // Events of any other action are ignored, so both lists hold only upgrade results.
            if (model.getAction() != CameraNotifyModel.ACTION.FIRMWARE_UPGRADE) return;
            events.add(model.getSubAction());
            // A null error code adds nothing, so failures holds only codes that were reported.
            if (model.getErrorCode() != null) failures.add(model.getErrorCode());
        }
    }

    @After
    public void cleanUp() {
        ThingSmartSdk.getEventBus().unregister(panel);
        IPCOTAManager.setIpcOtaManager(null);
        CloudServer.store().remove("firmware", "devId", devId);
        CloudServer.store().remove("device", "devId", devId);
        CloudServer.store().remove("home", "name", "Firmware home");
    }

    /**
     * The online flag is set on the same object used for both the home's device list and the
     * device record.
     */
    private void camera(boolean online) {
        CloudServer.startOnce();
        JSONObject device = new JSONObject().fluentPut("devId", devId).fluentPut("name", "Yard camera").fluentPut("isOnline", online)
                .fluentPut("category", "sp");
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Firmware home")
                .fluentPut("deviceList", new JSONArray().fluentAdd(device)));
        home.put("homeId", home.get("id"));
        CloudServer.store().add("device", new JSONObject(device));
        // This firmware entry is the one the tests expect the manager and the page to find as the
        // waiting upgrade.
        CloudServer.store().add("firmware", new JSONObject().fluentPut("devId", devId).fluentPut("type", 0)
                .fluentPut("currentVersion", "1.0.0").fluentPut("version", "1.2.0").fluentPut("desc", "Night vision").fluentPut("upgradeStatus", 1));
        Await.homeLoaded(home.getLongValue("id"));
        // The panel is registered only after the home has loaded, so the recorded events start
        // with the test's own calls.
        ThingSmartSdk.getEventBus().register(panel);
    }

    @Test
    public void aWaitingFirmwareIsFoundAndItsUpgradeInstallsIt() {
        camera(true);

        IPCOTAManager.setIpcOtaManager(null); // a panel of another device may hold the last one
        IPCOTAManager ota = IPCOTAManager.getInstance(devId);
        // The check answers asynchronously. The REQUEST_STATUS sub-action is taken as the sign
        // that the firmware list has arrived.
        ota.checkFirmwareVersionUpdate();
        until("the firmware", () -> {
            ShadowLooper.idleMainLooper();
            return events.contains(CameraNotifyModel.SUB_ACTION.REQUEST_STATUS);
        });
        assertEquals(1, ota.getAllUpGradeInfo().size());
        assertEquals("1.2.0", ota.getUpGradeInfo().getVersion());

        ota.requestFirmwareUpgrade();
        // The status is read right after the request, before any idling, so it must already be 2
        // when requestFirmwareUpgrade returns.
        assertEquals(2, ota.getUpGradeInfo().getInfoBean().getUpgradeStatus());
        until("the upgrade's end", () -> {
            ShadowLooper.idleMainLooper();
            return events.contains(CameraNotifyModel.SUB_ACTION.OVER);
        });
        // After OVER, the manager holds no pending upgrade, and the store's current version has
        // become 1.2.0.
        assertTrue(ota.getAllUpGradeInfo().isEmpty());
        assertEquals("1.2.0", CloudServer.store().find("firmware", "devId", devId).getString("currentVersion"));
    }

    @Test
    public void anOfflineCameraIsNotUpgradedAndThePanelsHearTheFailure() {
        camera(false);
        IPCOTAManager.setIpcOtaManager(null);
        IPCOTAManager ota = IPCOTAManager.getInstance(devId);
        // No version check is made first. On an offline camera the request is expected to produce
        // two START sub-actions and a DEVICE_OFFLINE code.
        ota.requestFirmwareUpgrade();
        until("the failure", () -> {
            ShadowLooper.idleMainLooper();
            // The wait ends at two events and then the whole list is compared, so any further
            // event seen by then fails the equality.
            return events.size() >= 2;
        });
        assertEquals(List.of(CameraNotifyModel.SUB_ACTION.START, CameraNotifyModel.SUB_ACTION.START), events);
        assertEquals("1.0.0", CloudServer.store().find("firmware", "devId", devId).getString("currentVersion"));
        assertTrue(failures.contains("DEVICE_OFFLINE"));
    }

    @Test
    public void theFirmwarePageFindsTheFirmwareAndTellsARefusedUpgrade() {
        camera(false);
        IPCOTAManager.setIpcOtaManager(null);
        // A plain activity hosts the router call so the started intent can be read from its
        // shadow.
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.calverex.smart.camera.base.utils.UrlRouterUtils.gotoOTAPanel(host, devId, 2);
        android.content.Intent open = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        android.app.Activity page = org.robolectric.Robolectric.buildActivity(
                com.calverex.smart.camera.devicecontrol.ota.CameraOTAPanelActivity.class, open).setup().get();
        // The page looks up the firmware itself. The awaited text shows it found version 1.2.0
        // without the manager being asked first.
        com.solvivik.smart.NativeScreens.awaitText(page, "New version: 1.2.0");
        android.view.View upgrade = page.findViewById(com.calverex.ota.R.id.tv_operation);
        upgrade.performClick();
        com.solvivik.smart.NativeScreens.awaitText(page, "Upgrade failed");
        // After the refusal the button must still be enabled and the stored version must remain
        // 1.0.0.
        assertTrue(upgrade.isEnabled());
        assertEquals("1.0.0", CloudServer.store().find("firmware", "devId", devId).getString("currentVersion"));
        page.finish();
    }
}
