/*
 * Drives the group page end to end through its routes against the test cloud store. Each test
 * builds a fresh home with unique device ids and loads it through the home SDK. It then opens
 * GroupListActivity by route, ticks the rows in its device list, names the group and saves.
 * Finally it checks the group record the page created. The first test reopens the group from the
 * home page's dialog to remove a member. The Zigbee and mesh tests check that a device which
 * cannot join is left out of the group and counted in a toast.
 */
package com.tuya.smart.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.group.activity.GroupListActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.homepage.presenter.GroupDpsDeal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.OpenPages;
import standin.cloud.CloudServer;
import standin.cloud.CloudStore;

/** The group page: a group made from a lamp with the other lamp of its product, then edited. */
@RunWith(RobolectricTestRunner.class)
public class GroupListTest {
    @Rule public final OpenPages openPages = new OpenPages();

    /**
     * nanoTime gives each test instance its own ids, so devices that other tests left in the store
     * don't appear in this test's lists.
     */
    private final String lamp = "lamp-" + System.nanoTime();
    private final String lamp2 = lamp + "-2";
    private long homeId;

    /**
     * Pairs alternating keys and values; an odd-length list throws ArrayIndexOutOfBoundsException
     * on the last key, and a non-String key fails the cast.
     */
    private static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /**
     * Long values go in with putLong and all others are cast to String, so an Integer value would
     * throw ClassCastException. For example, extras("extra_home_id", homeId) stores a long and
     * extras("meshId", mesh) stores a string.
     */
    private static Bundle extras(Object... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] instanceof Long) bundle.putLong((String) keysAndValues[i], (Long) keysAndValues[i + 1]);
            else bundle.putString((String) keysAndValues[i], (String) keysAndValues[i + 1]);
        }
        return bundle;
    }

    /** A home with two lamps of one product, a plug and the given devices, loaded by the device SDK. */
    @SafeVarargs
    private final void home(Map<String, Object>... more) {
        CloudServer.startOnce();
        CloudStore store = CloudServer.store();
        JSONObject home = store.add("home", args("name", "Flat"));
        // The store assigns the home's id; it is copied to homeId so devices and routes can name
        // the home.
        homeId = home.getLongValue("id");
        home.put("homeId", homeId);
        // Both lamps share product p-lamp, so a general group started from one lamp offers both;
        // the plug, of product p-plug, is not offered.
        store.add("device", args("devId", lamp, "name", "Lamp", "productId", "p-lamp", "homeId", homeId, "isOnline", true));
        store.add("device", args("devId", lamp2, "name", "Desk lamp", "productId", "p-lamp", "homeId", homeId, "isOnline", true));
        store.add("device", args("devId", lamp + "-plug", "name", "Plug", "productId", "p-plug", "homeId", homeId, "isOnline", true));
        for (Map<String, Object> device : more) {
            // Each extra device is tied to this home, overwriting any homeId the caller gave.
            device.put("homeId", homeId);
            store.add("device", device);
        }
        List<HomeBean> loaded = new ArrayList<>();
        // The detail loads asynchronously and the callback collects the bean for the wait below;
        // onError is ignored, so a failed load shows only as a wait that is never met.
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override public void onSuccess(HomeBean bean) { loaded.add(bean); }
            @Override public void onError(String errorCode, String errorMsg) { }
        });
        Await.until("the home's data", () -> !loaded.isEmpty());
    }

    private static List<CheckBox> rows(RecyclerView list) {
        // A RecyclerView creates its child rows only during layout, so the list is measured and
        // laid out at 1080 pixels wide and at most 4000 tall; only rows that fit inside that
        // height are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        List<CheckBox> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i).findViewById(R.id.cb_group_device));
        return rows;
    }

    /** The group page, opened by its route from a page as the home page's edit button opens it. */
    private static GroupListActivity open(String route, Bundle extras) {
        // A plain activity runs the route; its recorded intent is then used to build and set up
        // the group page itself.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(from, route, extras)));
        return Robolectric.buildActivity(GroupListActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aGroupIsMadeFromALampThenALampLeavesIt() {
        home();
        GroupListActivity page = open("add_general_group", extras("extra_dev_id", lamp));
        RecyclerView list = page.findViewById(R.id.rv_group_devices);
        // Rows load asynchronously, so the test waits for both lamps; the plug never appears.
        Await.until("the lamps", () -> rows(list).size() == 2);
        for (CheckBox row : rows(list)) row.performClick();
        ((EditText) page.findViewById(R.id.et_group_name)).setText("Lamps");
        page.findViewById(R.id.btn_group_save).performClick();
        Await.until("the group made", page::isFinishing);
        // Saving finishes the page and returns the new group's id under "groupId"; -1 stands for a
        // missing extra.
        long groupId = shadowOf(page).getResultIntent().getLongExtra("groupId", -1);
        JSONObject group = CloudServer.store().find("group", "id", groupId);
        assertEquals("Lamps", group.getString("name"));
        assertEquals(Arrays.asList(lamp, lamp2), group.getJSONArray("devIds").toJavaList(String.class));

        // Edited from the home page's "manage" choice: the members are checked; the desk lamp leaves the group.
        Activity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The home page helper is built with an empty JSON and shows its no-device dialog for the
        // group read from the SDK's cache; idling the main looper lets the dialog appear before it
        // is fetched.
        new GroupDpsDeal(home, null, "{}", "ui", true).showNoDeviceInGroupDialog(TuyaHomeSdk.getDataInstance().getGroupBean(groupId), "No devices");
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        GroupListActivity edit = Robolectric.buildActivity(GroupListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView members = edit.findViewById(R.id.rv_group_devices);
        // Waiting for the second row to be checked shows the edit page has loaded the group's
        // existing members.
        Await.until("the members", () -> rows(members).size() == 2 && rows(members).get(1).isChecked());
        assertEquals("Lamps", ((EditText) edit.findViewById(R.id.et_group_name)).getText().toString());
        // Unticking the second row drops the desk lamp; after the save, both the cloud record and
        // the SDK's cached group list only the first lamp.
        rows(members).get(1).performClick();
        edit.findViewById(R.id.btn_group_save).performClick();
        Await.until("the group saved", edit::isFinishing);
        assertEquals(Arrays.asList(lamp), CloudServer.store().find("group", "id", groupId).getJSONArray("devIds").toJavaList(String.class));
        assertEquals(Arrays.asList(lamp), TuyaHomeSdk.getDataInstance().getGroupBean(groupId).getDevIds());
    }

    @Test
    public void aZigbeeGroupKeepsOnlyTheSubDevicesItsGatewayReached() {
        String gateway = lamp + "-gw";
        // Two bulbs of one product under the same gateway: z1 is online and z2 is offline.
        home(args("devId", lamp + "-z1", "name", "Bulb", "productId", "p-bulb", "isOnline", true, "meshId", gateway, "zigbeeSubDev", true),
                args("devId", lamp + "-z2", "name", "Porch bulb", "productId", "p-bulb", "isOnline", false, "meshId", gateway, "zigbeeSubDev", true));
        GroupListActivity page = open("zigbee_pair", extras("extra_dev_id", lamp + "-z1"));
        RecyclerView list = page.findViewById(R.id.rv_group_devices);
        Await.until("the gateway's bulbs", () -> rows(list).size() == 2);
        for (CheckBox row : rows(list)) row.performClick();
        ((EditText) page.findViewById(R.id.et_group_name)).setText("Bulbs");
        page.findViewById(R.id.btn_group_save).performClick();
        Await.until("the group made", page::isFinishing);
        // Both bulbs were ticked, but only z1 joins; the toast counts the one that could not.
        assertEquals("1 devices could not join or leave the group", ShadowToast.getTextOfLatestToast());
        JSONObject group = CloudServer.store().find("group", "id", shadowOf(page).getResultIntent().getLongExtra("groupId", -1));
        // The Zigbee group is stored with groupType 2, while the mesh group below gets 1.
        assertEquals(2, group.getIntValue("groupType"));
        assertEquals(Arrays.asList(lamp + "-z1"), group.getJSONArray("devIds").toJavaList(String.class));
    }

    @Test
    public void aMeshGroupTakesTheMeshsReachableDevicesOfItsVendor() {
        String mesh = lamp + "-mesh";
        // Three devices carry category 1011, one of them virtual and one offline, and a fourth
        // carries 2022; the page lists two rows, and after the save only m1 is a member, with one
        // device reported as failed.
        home(args("devId", lamp + "-m1", "name", "Strip", "category", "1011", "isOnline", true, "meshId", mesh),
                args("devId", lamp + "-m2", "name", "Bulb", "category", "1011", "isOnline", false, "meshId", mesh),
                args("devId", lamp + "-m3", "name", "Virtual bulb", "category", "1011", "isOnline", true, "meshId", mesh, "virtual", true),
                args("devId", lamp + "-m4", "name", "Sensor", "category", "2022", "isOnline", true, "meshId", mesh));
        // The mesh route takes the mesh id and the vendor id as strings and the home id as a long.
        GroupListActivity page = open("meshGroupAdd", extras("meshId", mesh, "vendorId", "1011", "extra_home_id", homeId));
        RecyclerView list = page.findViewById(R.id.rv_group_devices);
        Await.until("the mesh's lights", () -> rows(list).size() == 2);
        for (CheckBox row : rows(list)) row.performClick();
        ((EditText) page.findViewById(R.id.et_group_name)).setText("Strips");
        page.findViewById(R.id.btn_group_save).performClick();
        Await.until("the group made", page::isFinishing);
        assertEquals("1 devices could not join or leave the group", ShadowToast.getTextOfLatestToast());
        JSONObject group = CloudServer.store().find("group", "id", shadowOf(page).getResultIntent().getLongExtra("groupId", -1));
        assertEquals(1, group.getIntValue("groupType"));
        assertEquals("8001", group.getString("localId"));
        assertEquals(Arrays.asList(lamp + "-m1"), group.getJSONArray("devIds").toJavaList(String.class));
    }
}
