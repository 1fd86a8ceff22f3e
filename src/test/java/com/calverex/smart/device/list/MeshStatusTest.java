/*
 * Mounts the home's device list over a home with two online devices and marks their cards by hand:
 * both get switch data point 1 and only the lamp gets the query flag. It then runs SeekRunner with
 * a MeshStatusHandler over the card list. Listeners on SDK device instances collect the data-point
 * reports, and the test waits until one arrives. It checks that only the marked lamp is asked, and
 * only for its switch data point.
 */
package com.calverex.smart.device.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.list.api.IRelationManager;
import com.calverex.smart.device.list.api.bean.DeviceListConfig;
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;
import com.calverex.smart.device.list.api.service.AbsDeviceListService;
import com.calverex.smart.device.list.api.ui.IDeviceListController;
import com.calverex.smart.device.list.delegate.DeviceNewViewHolder;
import com.calverex.smart.dpcore.ThingDPCFragment;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IThingDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.cloud.CloudServer;

/** The cards in view that are marked for it have their devices asked for the data points they show. */
@RunWith(RobolectricTestRunner.class)
public class MeshStatusTest {
    /**
     * JUnit applies a rule only from a public field.
     */
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Room-page template with DeviceListPlugin and DeviceListProvider in a list container, plus
     * the skeleton.
     */
    private static final String ROOMS = "{\"container\":{\"name\":\"list\"},\"content\":[{\"name\":\"DeviceListPlugin\"},"
            + "{\"name\":\"DeviceListProvider\"}],\"skeleton\":{\"name\":\"DPCSkeleton\"}}";

    @Test
    public void theMarkedCardsInViewHaveTheirDataPointsAskedFor() {
        CloudServer.startOnce();
        JSONObject row = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Flat"));
        long homeId = row.getLongValue("id");
        String lamp = "lamp-" + homeId;
        String fan = "fan-" + homeId;
        // The lamp reports data points 1 and 3, and the fan reports data point 1. The same values
        // go into device rows in the store below.
        row.fluentPut("homeId", homeId).fluentPut("deviceList", new JSONArray()
                .fluentAdd(new JSONObject().fluentPut("devId", lamp).fluentPut("name", "Lamp").fluentPut("homeId", homeId)
                        .fluentPut("isOnline", true).fluentPut("dps", new JSONObject().fluentPut("1", true).fluentPut("3", 40)))
                .fluentAdd(new JSONObject().fluentPut("devId", fan).fluentPut("name", "Fan").fluentPut("homeId", homeId)
                        .fluentPut("isOnline", true).fluentPut("dps", new JSONObject().fluentPut("1", false))));
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", lamp).fluentPut("dps", new JSONObject().fluentPut("1", true).fluentPut("3", 40)));
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", fan).fluentPut("dps", new JSONObject().fluentPut("1", false)));
        Await.homeLoaded(homeId);
        // The shared service gets a relation manager for this home and a controller whose taps do
        // nothing.
        AbsDeviceListService list = MicroContext.findServiceByInterface(AbsDeviceListService.class.getName());
        list.setDeviceConfigBuilder(new DeviceListConfig.Builder().relationManager(new IRelationManager() {
            @Override public long relationId() { return homeId; }
            @Override public boolean isAdmin() { return true; }
        }).deviceListController(new IDeviceListController() {
            @Override public void onAddDeviceClick() { }
            @Override public void onAddSceneClick() { }
        }));
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ThingDPCFragment.Companion.newInstance("home", ROOMS)).commitNow();
        RecyclerView cards = laidOut(home);

        // A CopyOnWriteArrayList, because the SDK listener may append from a thread other than the
        // one that checks the list.
        List<String> reports = new CopyOnWriteArrayList<>();
        List<IThingDevice> devices = new ArrayList<>();
        // Listeners are registered on new SDK device instances for both devices. If the fan were
        // queried by mistake, it would show up in reports.
        for (String devId : new String[]{lamp, fan}) {
            IThingDevice device = ThingHomeSdk.newDeviceInstance(devId);
            device.registerDevListener(new IDevListener() {
                @Override public void onDpUpdate(String id, String dpStr) { reports.add((id.equals(lamp) ? "lamp " : "fan ") + dpStr); }
                @Override public void onRemoved(String id) { }
                @Override public void onStatusChanged(String id, boolean online) { }
                @Override public void onNetworkStatusChanged(String id, boolean online) { }
                @Override public void onDevInfoUpdate(String id) { }
            });
            devices.add(device);
        }
        // Walks only the cards now attached to the list. Views that are not DeviceNewViewHolder
        // are skipped.
        for (int i = 0; i < cards.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = cards.getChildViewHolder(cards.getChildAt(i));
            if (!(holder instanceof DeviceNewViewHolder)) continue;
            HomeItemUIBean card = ((DeviceNewViewHolder) holder).getData();
            // Restricting the switch data points to "1" means a query returns only that point, so
            // the lamp's data point 3 stays out of the answer.
            card.setSwitchDpIds(Collections.singletonList("1"));
            // Only the lamp's card carries the query flag; the fan's card is left unmarked.
            if (lamp.equals(card.getId())) card.getProperties().put("_need_query_dp_status_", true);
        }

        new SeekRunner(cards, new MeshStatusHandler()).run();
        // Waits on the condition until at least one report has arrived.
        Await.until("the lamp's answer", () -> !reports.isEmpty());
        // Exactly one report: the lamp's, holding data point 1 only.
        assertEquals(Collections.singletonList("lamp {\"1\":true}"), reports);
        // Unregistering the listeners and removing the home and device rows keeps later tests from
        // seeing them.
        for (IThingDevice device : devices) device.unRegisterDevListener();
        home.finish();
        shadowOf(Looper.getMainLooper()).idle();
        CloudServer.store().remove("home", "id", homeId);
        CloudServer.store().remove("device", "devId", lamp);
        CloudServer.store().remove("device", "devId", fan);
    }

    /**
     * Idles and lays out the page three times at 1080 by 1920, then climbs from the Lamp label to
     * the card list. Room pagers backed by FragmentRoomAdapter are skipped on the way up.
     */
    private static RecyclerView laidOut(FragmentActivity home) {
        View root = home.findViewById(android.R.id.content);
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        View view = find(root, "Lamp");
        while (!(view.getParent() instanceof RecyclerView) || ((RecyclerView) view.getParent()).getAdapter() instanceof com.calverex.smart.device.list.adapter.FragmentRoomAdapter) view = (View) view.getParent();
        return (RecyclerView) view.getParent();
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly. Returns null when
     * nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
