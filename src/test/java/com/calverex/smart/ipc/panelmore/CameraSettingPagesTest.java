package com.calverex.smart.ipc.panelmore;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.CameraCVSensitiveActivity;
import com.calverex.smart.ipc.panelmore.activity.CameraCollisionSensitiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.CloudServer;

/** The camera settings' sub-pages, opened by the intents their pages build, on a camera of the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingPagesTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    private static int cameras;

    /** A camera of a home in the SDK's cache: its data point (by code) and that point's enum range. */
    static String camera(String dpCode, String value, String... range) {
        CloudServer.startOnce();
        String devId = "camera" + (++cameras);
        JSONObject schema = new JSONObject().fluentPut("id", "106").fluentPut("code", dpCode).fluentPut("type", "obj")
                .fluentPut("property", new JSONObject().fluentPut("type", "enum").fluentPut("range", new JSONArray(new ArrayList<>(List.of(range)))).toJSONString());
        JSONObject device = new JSONObject().fluentPut("devId", devId).fluentPut("name", "Camera").fluentPut("isOnline", true)
                .fluentPut("category", "sp").fluentPut("dps", new JSONObject().fluentPut(dpCode, value))
                .fluentPut("productBean", new JSONObject().fluentPut("schemaInfo",
                        new JSONObject().fluentPut("schemaMap", new JSONObject().fluentPut("106", schema))));
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Camera home")
                .fluentPut("deviceList", new JSONArray().fluentAdd(device)));
        home.put("homeId", home.get("id"));
        CloudServer.store().add("device", new JSONObject(device));
        Await.homeLoaded(home.getLongValue("id"));
        return devId;
    }

    /** The list's rows as laid out: each row's title, with a "*" after a checked one. */
    static List<String> rows(Activity page) {
        RecyclerView list = page.findViewById(R.id.rv_common_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView title = row.findViewById(R.id.menu_list_title);
            if (title == null) continue;
            View check = row.findViewById(R.id.iv_checked);
            rows.add(title.getText() + (check != null && check.getVisibility() == View.VISIBLE ? "*" : ""));
        }
        return rows;
    }

    static View row(Activity page, int position) {
        RecyclerView list = page.findViewById(R.id.rv_common_list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void motionSensitivityPageShowsTheLevelsAndSendsTheOneTapped() {
        String devId = camera("ipc_cv_sensitive", "2", "1", "2", "3");
        Intent open = CameraCVSensitiveActivity.getCameraCVSensitiveActivityIntent(devId, RuntimeEnvironment.getApplication());
        CameraCVSensitiveActivity page = Robolectric.buildActivity(CameraCVSensitiveActivity.class, open).setup().get();

        String low = page.getString(R.string.ipc_settings_status_low);
        String mid = page.getString(R.string.ipc_settings_status_mid);
        String high = page.getString(R.string.ipc_settings_status_high);
        assertEquals(page.getString(R.string.ipc_movement_event_sensitivity), page.getTitle().toString());
        assertEquals(List.of(low, mid + "*", high), rows(page));

        row(page, 3).performClick(); // the space row comes first
        until("the level reaches the camera", () -> "3".equals(CloudServer.store().find("device", "devId", devId).getJSONObject("dps").get("ipc_cv_sensitive")));
        until("the page shows it", () -> List.of(low, mid, high + "*").equals(rows(page)));
    }

    @Test
    public void collisionSensitivityPageShowsNoLevelsForACameraWithoutThePoint() {
        String devId = camera("ipc_cv_sensitive", "1", "1", "2", "3");
        Intent open = CameraCollisionSensitiveActivity.getCameraCollisionSensitiveActivityIntent(devId, RuntimeEnvironment.getApplication());
        CameraCollisionSensitiveActivity page = Robolectric.buildActivity(CameraCollisionSensitiveActivity.class, open).setup().get();
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.rv_common_list)).getAdapter().getItemCount());
    }

    @Test
    public void aPageForACameraNotInTheHomeCloses() {
        camera("ipc_cv_sensitive", "1", "1", "2", "3");
        Intent open = CameraCVSensitiveActivity.getCameraCVSensitiveActivityIntent("nocamera", RuntimeEnvironment.getApplication());
        CameraCVSensitiveActivity page = Robolectric.buildActivity(CameraCVSensitiveActivity.class, open).setup().get();
        assertTrue(page.isFinishing());
    }
}
