package com.calverex.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean;
import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity;
import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean;
import com.calverex.smart.activator.search.result.room.SubDeviceSelectRoomActivity;
import com.calverex.smart.activator.search.result.ui.SearchResultActivity;
import com.calverex.smart.api.router.UrlRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The "activator-search-result" route: the found and the refused devices become one result list. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultRouteTest {

    private static ThingActivatorScanDeviceBean found(String uuid, String name) {
        return new ThingActivatorScanDeviceBean(uuid, name);
    }

    private static Intent route(Activity from, Bundle bundle) {
        assertTrue(UrlRouter.execute(UrlRouter.makeBuilder(from, "activator-search-result", bundle)));
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void foundDevicesShowWithTheRefusedOnesInTheirPlace() {
        ActivityController<ActivatorHomeActivity> homeController = Robolectric.buildActivity(ActivatorHomeActivity.class).setup();
        Activity home = homeController.get();
        ThingDeviceActiveLimitBean refused = new ThingDeviceActiveLimitBean();
        refused.setUuid("uuid-lamp");
        refused.setName("Lamp");
        refused.setErrorCode("DEVICE_ALREADY_BIND");
        ThingDeviceActiveLimitBean elsewhere = new ThingDeviceActiveLimitBean();
        elsewhere.setUuid("uuid-other");
        Bundle bundle = new Bundle();
        ArrayList<ThingActivatorScanDeviceBean> scan = new ArrayList<>();
        scan.add(found("uuid-plug", "Plug"));
        scan.add(found("uuid-lamp", "Lamp"));
        ArrayList<ThingDeviceActiveLimitBean> limits = new ArrayList<>();
        limits.add(refused);
        limits.add(elsewhere);
        bundle.putSerializable("scan_device_list", scan);
        bundle.putSerializable("limit_device_list", limits);

        Intent intent = route(home, bundle);
        homeController.destroy(); // the home's search for devices nearby ends with it
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        // A refusal replaces the found device of its uuid; one for a device not found is dropped.
        List<ThingDisplayActiveBean> rows = (List<ThingDisplayActiveBean>) intent.getSerializableExtra("display_device_list");
        assertEquals(2, rows.size());
        assertEquals("uuid-plug", rows.get(0).getUniqueId());
        assertEquals("DEVICE_ALREADY_BIND", rows.get(1).getErrorCode());

        Activity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        ListView list = result.findViewById(R.id.lv_devices);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Lamp", ((java.util.Map<?, ?>) list.getAdapter().getItem(1)).get("name"));
        assertEquals("Failed", ((java.util.Map<?, ?>) list.getAdapter().getItem(1)).get("state"));
    }

    @Test
    public void subDevicesThatTakeRoomsOpenTheRoomScreen() {
        ActivityController<ActivatorHomeActivity> homeController = Robolectric.buildActivity(ActivatorHomeActivity.class).setup();
        Activity home = homeController.get();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_sub_devices_support_room", true);
        Intent intent = route(home, bundle);
        homeController.destroy();
        assertEquals(SubDeviceSelectRoomActivity.class.getName(), intent.getComponent().getClassName());
        // Nothing was found or added, so no list is handed on.
        assertTrue(!intent.hasExtra("display_device_list"));

        Activity rooms = Robolectric.buildActivity(SubDeviceSelectRoomActivity.class, intent).setup().get();
        rooms.findViewById(R.id.btn_done).performClick();
        assertTrue(rooms.isFinishing());
    }
}
