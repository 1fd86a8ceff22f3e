package com.calverex.smart.device.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.Await;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.list.api.IRelationManager;
import com.calverex.smart.device.list.api.bean.DeviceCardClickInfo;
import com.calverex.smart.device.list.api.bean.DeviceListConfig;
import com.calverex.smart.device.list.api.bean.DeviceListData;
import com.calverex.smart.device.list.api.bean.IRoomUIBean;
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;
import com.calverex.smart.device.list.api.service.AbsDeviceListService;
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener;
import com.calverex.smart.dpcore.R;
import com.calverex.smart.dpcore.ThingDPCFragment;
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.stencil.event.type.GroupDeviceJumpEventModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.cloud.CloudServer;

/**
 * The home device list as a plugin of a home page's DPC template: a placeholder until its data is
 * applied (the data apply listeners told around it), and its blocks: a group just made, or a
 * group card's name tapped, opens the group's panel.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListPluginTest {
    private static final String TEMPLATE = "{\"container\":{\"name\":\"list\"},\"content\":[{\"name\":\"DeviceListPlugin\"}],"
            + "\"skeleton\":{\"name\":\"DPCSkeleton\"}}";

    private static AbsDeviceListService listService(long homeId) {
        AbsDeviceListService list = MicroContext.findServiceByInterface(AbsDeviceListService.class.getName());
        list.setDeviceConfigBuilder(new DeviceListConfig.Builder().relationManager(new IRelationManager() {
            @Override public long relationId() { return homeId; }
            @Override public boolean isAdmin() { return true; }
        }));
        return list;
    }

    private static FragmentActivity openHome() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ThingDPCFragment.Companion.newInstance("home", TEMPLATE)).commitNow();
        return home;
    }

    private static AbsHomeCommonLogicService logic() {
        return MicroContext.findServiceByInterface(AbsHomeCommonLogicService.class.getName());
    }

    @Test
    public void theListShowsItsPlaceholderUntilItsDataIsApplied() {
        AbsDeviceListService list = listService(1L);
        List<String> heard = new ArrayList<>();
        IDeviceDataApplyListener listener = new IDeviceDataApplyListener() {
            @Override public void beforeDataApply(List<? extends IRoomUIBean> rooms, List<? extends HomeItemUIBean> devices) {
                heard.add("before " + devices.size());
            }
            @Override public void afterDataApplied() { heard.add("after"); }
        };
        list.registerDataApplyListener(listener);
        FragmentActivity home = openHome();
        assertNotNull(home.findViewById(R.id.dpc_skeleton));

        // An empty home applies nothing and keeps the placeholder.
        logic().executeBlockEx("device_list_refresh", new DeviceListData(Collections.emptyList(), Collections.emptyList()));
        assertTrue(heard.isEmpty());
        HomeItemUIBean lamp = new HomeItemUIBean();
        lamp.setId("lamp");
        logic().executeBlockEx("device_list_refresh", new DeviceListData(Collections.emptyList(), Collections.singletonList(lamp)));
        shadowOf(Looper.getMainLooper()).idle();
        list.unregisterDataApplyListener(listener);
        assertEquals("[before 1, after]", heard.toString());
        assertNull(home.findViewById(R.id.dpc_skeleton));
        home.finish();
    }

    @Test
    public void aGroupJustMadeOrItsCardsNameTappedOpensTheGroupsPanel() {
        CloudServer.startOnce();
        JSONObject row = CloudServer.store().add("home", new JSONObject().fluentPut("name", "Flat"));
        long homeId = row.getLongValue("id");
        long groupId = homeId + 7000;
        row.fluentPut("homeId", homeId).fluentPut("groupList", new JSONArray().fluentAdd(new JSONObject()
                .fluentPut("id", groupId).fluentPut("name", "Lights").fluentPut("productId", "pid-lights").fluentPut("homeId", homeId)));
        Await.homeLoaded(homeId);
        listService(homeId);
        FragmentActivity home = openHome();

        ThingSdk.getEventBus().post(new GroupDeviceJumpEventModel(groupId));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent panel = shadowOf(home).getNextStartedActivity();
        assertEquals("/panel", panel.getStringExtra("flutter_path"));
        assertEquals(groupId, panel.getLongExtra("groupId", 0));
        assertEquals("pid-lights", panel.getStringExtra("pid"));
        assertTrue(panel.getBooleanExtra("isAdmin", false));

        HomeItemUIBean card = new HomeItemUIBean();
        card.setId(String.valueOf(groupId));
        card.setGroup(true);
        View name = new View(home);
        logic().executeBlockEx("device_card_name_click", new DeviceCardClickInfo(name, card, null));
        assertEquals(groupId, shadowOf(home).getNextStartedActivity().getLongExtra("groupId", 0));

        home.finish();
        shadowOf(Looper.getMainLooper()).idle();
        CloudServer.store().remove("home", "id", homeId);
    }
}
