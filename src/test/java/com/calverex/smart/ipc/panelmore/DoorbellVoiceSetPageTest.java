/*
 * Tests two doorbell voice pages against the in-memory cloud store. doorbell() seeds a device, the
 * product's audio code, two audio records and a home holding the device, then waits for that home
 * to load. Each test opens a page, uses rows() to lay the list out and wait for its rows, and
 * reads results back from the store. The first test taps the second voice and polls the device's
 * voice_message_set dp until it carries that voice's id. The second test only checks that the
 * recordings page, reached by its route, lists both voices.
 */
package com.calverex.smart.ipc.panelmore;

import static com.calverex.smart.activator.Await.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.DoorbellVoiceManagerActivity;
import com.calverex.smart.ipc.panelmore.activity.DoorbellVoiceSetActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.CloudServer;

/** The doorbell voice pages, by their intents: the product's voice messages, one picked for the doorbell (DoorbellVoiceSetActivity); the recordings listed (DoorbellVoiceManagerActivity, by its route). */
@RunWith(RobolectricTestRunner.class)
public class DoorbellVoiceSetPageTest {
    @Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /** A doorbell of the home whose product's voice messages stand under the code "bell": Hello and Away. */
    private static String doorbell() {
        CloudServer.startOnce();
        // The nanoTime suffix gives each call its own device and product id, so records from
        // earlier tests in the shared store do not match this test's queries.
        String devId = "doorbell" + System.nanoTime();
        // The property is stored as JSON text, not as a nested object.
        JSONObject schemas = new JSONObject().fluentPut("101", new JSONObject().fluentPut("id", "101").fluentPut("code", "voice_message_set")
                .fluentPut("property", new JSONObject().fluentPut("type", "string").toJSONString()));
        JSONObject device = new JSONObject().fluentPut("devId", devId).fluentPut("name", "Doorbell").fluentPut("isOnline", true)
                .fluentPut("category", "sp").fluentPut("productId", devId + "-pid")
                .fluentPut("dps", new JSONObject().fluentPut("voice_message_set", "{\"code\":\"bell\",\"id\":0}"))
                .fluentPut("productBean", new JSONObject().fluentPut("schemaInfo", new JSONObject().fluentPut("schemaMap", schemas)));
        CloudServer.store().add("device", new JSONObject(device));
        // Links the product id to the code "bell", the same code both audio records carry.
        CloudServer.store().add("audioBizCode", new JSONObject().fluentPut("productId", devId + "-pid").fluentPut("code", "bell"));
        // Hello is added before Away, so list("audio", ...).get(1) in the first test is Away, the
        // voice expected at row 1.
        CloudServer.store().add("audio", new JSONObject().fluentPut("devId", devId).fluentPut("code", "bell").fluentPut("name", "Hello"));
        CloudServer.store().add("audio", new JSONObject().fluentPut("devId", devId).fluentPut("code", "bell").fluentPut("name", "Away"));
        // add returns the stored object with its assigned "id", which the next line copies into
        // "homeId".
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Door home").fluentPut("deviceList", new JSONArray().fluentAdd(device)));
        home.put("homeId", home.get("id"));
        Await.homeLoaded(home.getLongValue("id"));
        return devId;
    }

    /**
     * Measures and lays the list out at 1000 by 2000 on every poll, because view holders exist
     * only for laid-out rows. It returns once the adapter has exactly count items and the last one
     * has a holder, so rows at positions 0 to count - 1 can be clicked.
     */
    private static RecyclerView rows(Activity page, int id, int count) {
        RecyclerView list = page.findViewById(id);
        until(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 2000);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.findViewHolderForAdapterPosition(count - 1) != null;
        });
        return list;
    }

    @Test
    public void theDoorbellsVoicesAreListedAndTheOnePickedReachesTheDoorbell() {
        String devId = doorbell();
        DoorbellVoiceSetActivity page = Robolectric.buildActivity(DoorbellVoiceSetActivity.class,
                DoorbellVoiceSetActivity.gotoDoorbellVoiceSetActivityIntent(devId, RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = rows(page, R.id.rv_main, 2);
        // The id of the second stored audio for this device, which the tapped row should send.
        long second = CloudServer.store().list("audio", "devId", devId).get(1).getLongValue("id");

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The dp is JSON text, so it is parsed before its id is compared with the second audio's
        // id.
        until("the pick reaches the doorbell", () -> {
            Object value = CloudServer.store().find("device", "devId", devId).getJSONObject("dps").get("voice_message_set");
            return value != null && JSON.parseObject(String.valueOf(value)).getLongValue("id") == second;
        });
        // The pick must keep the voice's code along with the new id.
        assertEquals("bell", JSON.parseObject(String.valueOf(
                CloudServer.store().find("device", "devId", devId).getJSONObject("dps").get("voice_message_set"))).getString("code"));
    }

    @Test
    public void theRecordingsPageListsTheDoorbellsVoices() {
        String devId = doorbell();
        // byRoute builds the intent from the route name, so this checks that the route reaches
        // this page for the device.
        DoorbellVoiceManagerActivity page = Robolectric.buildActivity(DoorbellVoiceManagerActivity.class,
                CameraSettingPagesTest.byRoute("ipc_doorbell_voice_manager", devId, DoorbellVoiceManagerActivity.class)).setup().get();
        rows(page, R.id.rv_main, 2);
    }
}
