/*
 * Puts a home with one lamp into CloudServer's store and loads it through the SDK. It mounts the
 * home's DPC fragment from the ROOMS layout and then fires device card blocks through the home
 * common logic service. The switch block must flip data point 1 in the store. After the SDK's bean
 * has the new value, the controller block must show a ShortcutDialog whose radio buttons send a
 * new mode, while a numeric point on its own opens nothing. Each remote effect is awaited by
 * polling, and each UI step is followed by idling the main looper.
 */
package com.calverex.smart.device.list.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.list.api.IRelationManager;
import com.calverex.smart.device.list.api.bean.ClientDpUiBean;
import com.calverex.smart.device.list.api.bean.DeviceListConfig;
import com.calverex.smart.device.list.api.bean.SingleDp;
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;
import com.calverex.smart.device.list.api.service.AbsDeviceListService;
import com.calverex.smart.device.list.api.ui.IDeviceListController;
import com.calverex.smart.dpcore.ThingDPCFragment;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService;
import com.calverex.smart.uispecs.component.ScrollViewPager;
import com.calverex.smart.uispecs.component.shortcutview.api.ShortcutDialog;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.OpenPages;
import standin.cloud.CloudServer;

/** A card's switch tap and its data point dialog reach the device through the home list's blocks. */
@RunWith(RobolectricTestRunner.class)
public class DpControllerTest {
    @Rule public final OpenPages openPages = new OpenPages();

    /**
     * Layout handed to ThingDPCFragment: a list container whose content holds DeviceListPlugin and
     * DeviceListProvider, with a DPCSkeleton skeleton; the test mounts it before any card block is
     * fired.
     */
    private static final String ROOMS = "{\"container\":{\"name\":\"list\"},\"content\":[{\"name\":\"DeviceListPlugin\"},"
            + "{\"name\":\"DeviceListProvider\"}],\"skeleton\":{\"name\":\"DPCSkeleton\"}}";

    /**
     * Builds one schemaMap entry whose code is the lowercased name, so schema("2", "Mode", ...)
     * gives code "mode". The property field holds the type as a JSON string: bool, an enum with
     * its range, or value.
     */
    private static JSONObject schema(String id, String name, String property) {
        return new JSONObject().fluentPut("id", id).fluentPut("code", name.toLowerCase()).fluentPut("name", name).fluentPut("property", property);
    }

    /**
     * Reads the lamp's dps from the store's device row each time it is called, so the Await
     * lambdas below see values written after a block fires.
     */
    private static JSONObject dps(String devId) {
        return CloudServer.store().find("device", "devId", devId).getJSONObject("dps");
    }

    @Test
    public void aCardsSwitchAndItsDialogSetTheDevicesDataPoints() {
        // startOnce shares one server across tests. The new home gets a fresh id, and the lamp id
        // is built from it, so the lamp is new for each run.
        CloudServer.startOnce();
        JSONObject home = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Flat"));
        long homeId = home.getLongValue("id");
        String lamp = "lamp-" + homeId;
        JSONObject schemas = new JSONObject().fluentPut("1", schema("1", "Power", "{\"type\":\"bool\"}"))
                .fluentPut("2", schema("2", "Mode", "{\"type\":\"enum\",\"range\":[\"white\",\"colour\"]}"))
                .fluentPut("3", schema("3", "Brightness", "{\"type\":\"value\"}"));
        // The home row holds the device list the SDK loads: dps 1 on and 2 white, plus the three
        // schemas. Point 3 has no starting value.
        home.fluentPut("homeId", homeId).fluentPut("deviceList", new JSONArray().fluentAdd(new JSONObject()
                .fluentPut("devId", lamp).fluentPut("name", "Lamp").fluentPut("homeId", homeId).fluentPut("isOnline", true)
                .fluentPut("dps", new JSONObject().fluentPut("1", true).fluentPut("2", "white"))
                .fluentPut("productBean", new JSONObject().fluentPut("schemaInfo", new JSONObject().fluentPut("schemaMap", schemas)))));
        // dps() reads this device row, not the home's deviceList copy, so the assertions see what
        // the blocks sent.
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", lamp)
                .fluentPut("dps", new JSONObject().fluentPut("1", true).fluentPut("2", "white")));
        // The SDK must have the home before the list service and the fragment look up its devices.
        Await.homeLoaded(homeId);
        AbsDeviceListService list = MicroContext.findServiceByInterface(AbsDeviceListService.class.getName());
        // relationId ties the list to this home and isAdmin makes the user its admin; the add
        // callbacks stay empty because nothing here taps them.
        list.setDeviceConfigBuilder(new DeviceListConfig.Builder().relationManager(new IRelationManager() {
            @Override public long relationId() { return homeId; }
            @Override public boolean isAdmin() { return true; }
        }).deviceListController(new IDeviceListController() {
            @Override public void onAddDeviceClick() { }
            @Override public void onAddSceneClick() { }
        }));
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ThingDPCFragment.Companion.newInstance("home", ROOMS)).commitNow();
        // Idling runs the fragment's posted setup, so the list exists before the blocks fire.
        shadowOf(Looper.getMainLooper()).idle();

        // The card links the lamp id, names point 1 as its switch, and lists all three points for
        // the dialog.
        HomeItemUIBean card = new HomeItemUIBean();
        card.setId(lamp);
        card.setSwitchDpIds(Collections.singletonList("1"));
        card.setDeviceUiBeanList(Arrays.asList(new ClientDpUiBean("1"), new ClientDpUiBean("2"), new ClientDpUiBean("3")));
        AbsHomeCommonLogicService logic = MicroContext.findServiceByInterface(AbsHomeCommonLogicService.class.getName());

        // the card's switch: on, so the tap turns it off
        logic.executeBlockEx("device_card_switch_click", card);
        // The store started with point 1 true, so a false value shows that the tap was sent.
        Await.until("the switch sent", () -> Boolean.FALSE.equals(dps(lamp).get("1")));
        // The cloud keeps the value before its answer reaches the app: the card shows the switch off
        // once the SDK's device has it, and the dialog opened later starts from that.
        Await.until("the switch off in the app", () -> Boolean.FALSE.equals(
                ThingHomeSdk.getDataInstance().getDeviceBean(lamp).getDps().get("1")));

        // a number is no choice: its button alone opens nothing
        logic.executeBlockEx("device_card_dp_click", new SingleDp(new ClientDpUiBean("3"), card));
        // No dialog has been shown yet in this test, so any dialog the numeric point opened would
        // make this non-null.
        assertNull(ShadowDialog.getLatestDialog());

        // its functions: a page a switch or enum, the mode picked on the second
        logic.executeBlockEx("device_card_show_dp_controller", card);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShortcutDialog && dialog.isShowing());
        // Points 1 (bool) and 2 (enum) give the two pages; the value-type point 3 adds none.
        assertEquals(2, pager(dialog.getWindow().getDecorView()).getAdapter().getCount());
        // find matches by the button's text, so "colour" picks the second entry of the Mode range.
        RadioButton colour = find(dialog.getWindow().getDecorView(), "colour");
        colour.performClick();
        // The dialog is dismissed and the looper idled before the store is polled, so any send
        // queued by the click or by the dismiss has run.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        Await.until("the mode sent", () -> "colour".equals(dps(lamp).get("2")));
        // Point 1 must still be false, which means choosing a mode did not resend the switch with
        // its old true value.
        assertEquals(Boolean.FALSE, dps(lamp).get("1"));
    }

    /**
     * Depth-first search of the view tree for the first ScrollViewPager. It returns null if there
     * is none, and the getAdapter call above would then throw.
     */
    private static ScrollViewPager pager(View view) {
        if (view instanceof ScrollViewPager) return (ScrollViewPager) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ScrollViewPager found = pager(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Same depth-first walk, but it matches a RadioButton whose text equals the given string.
     * contentEquals compares the CharSequence directly, and null comes back when nothing matches.
     */
    private static RadioButton find(View view, String text) {
        if (view instanceof RadioButton && text.contentEquals(((RadioButton) view).getText())) return (RadioButton) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RadioButton found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
