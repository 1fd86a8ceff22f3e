/*
 * Drives the TOCO camera panel activity under Robolectric, opening it with a camera id in the
 * extra_camera_uuid extra. One case checks that the toolbar title reads Camera and that the first
 * menu item starts the settings activity with the same id. Another opens the panel for an id the
 * home doesn't hold and takes it through pause, stop, restart and resume. The third adds an
 * offline camera and its home to the cloud store, waits for the home to load, then polls until the
 * loading error shows the connection-failure string.
 */
package com.calverex.smart.ipc.camera.tocopanel;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.ipc.camera.tocopanel.activity.TOCOCameraPanelActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.old.panelmore.activity.CameraSettingActivity;
import com.calverex.smart.ipc.panelmore.CameraSettingPagesTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.cloud.CloudServer;

/** The TOCO camera page (TOCOCameraPanelActivity, by its intent): the camera's panel and its settings. */
@RunWith(RobolectricTestRunner.class)
public class TOCOCameraPanelTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Puts the camera id under extra_camera_uuid, the same key the settings intent is checked for
     * below, and runs setup so create, start and resume have all happened before the caller reads
     * any view.
     */
    private static TOCOCameraPanelActivity open(String devId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TOCOCameraPanelActivity.class).putExtra("extra_camera_uuid", devId);
        return Robolectric.buildActivity(TOCOCameraPanelActivity.class, intent).setup().get();
    }

    @Test
    public void thePanelShowsTheCameraAndItsMenuOpensTheSettings() {
        String camera = CameraSettingPagesTest.camera("basic_flip", false);
        TOCOCameraPanelActivity page = open(camera);
        assertEquals("Camera", ((TextView) page.findViewById(R.id.tb_title_view)).getText().toString());

        Toolbar toolbar = page.getToolBar();
        assertTrue(toolbar.getMenu().size() > 0);
        // Fires the first menu item through the menu itself rather than a view click; the test
        // relies on that item being the settings entry.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        // The shadow hands back the intent the panel asked to start, so no settings page is built
        // and only its class and extra are checked.
        Intent settings = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(camera, settings.getStringExtra("extra_camera_uuid"));
    }

    @Test
    public void aCameraNoLongerInTheHomeOpensAnEmptyPageThatCanBeLeftAndReturnedTo() {
        ActivityController<TOCOCameraPanelActivity> page = Robolectric.buildActivity(TOCOCameraPanelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TOCOCameraPanelActivity.class).putExtra("extra_camera_uuid", "removed-camera")).setup();
        // The whole lifecycle round trip has to finish without throwing, and the title view is
        // still absent afterwards.
        page.pause().stop().restart().start().resume();
        assertEquals(null, page.get().findViewById(R.id.tb_title_view));
    }

    @Test
    public void anOfflineCameraShowsTheConnectionFailure() {
        CloudServer.startOnce();
        JSONObject device = new JSONObject().fluentPut("devId", "toco-offline").fluentPut("name", "Porch").fluentPut("isOnline", false)
                .fluentPut("category", "sp").fluentPut("dps", new JSONObject());
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "TOCO home")
                .fluentPut("deviceList", new JSONArray().fluentAdd(device)));
        // Copies the id the store assigned into the record's homeId field before the home is
        // awaited.
        home.put("homeId", home.get("id"));
        // The device is also stored on its own, wrapped in a new JSONObject, so it is in the
        // device table as well as in the home's device list.
        CloudServer.store().add("device", new JSONObject(device));
        Await.homeLoaded(home.getLongValue("id"));
        try {
            TOCOCameraPanelActivity page = open("toco-offline");
            TextView error = page.findViewById(R.id.tv_loading_err);
            // until reruns the lambda, and each pass drains the main looper so posted callbacks
            // can set the error text before it is compared.
            until("the connection's failure", () -> {
                ShadowLooper.idleMainLooper();
                return page.getString(R.string.ipc_errmsg_stream_connectfail).equals(error.getText().toString());
            });
        } finally {
            // The finally block removes both records by key, even after a failure, so later tests
            // that share the store see neither the offline camera nor its home.
            CloudServer.store().remove("device", "devId", "toco-offline");
            CloudServer.store().remove("home", "name", "TOCO home");
        }
    }
}
