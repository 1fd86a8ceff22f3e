/*
 * Checks two ways the home device list reaches outside itself. The first sets a config with a
 * controller on the list service and registers the add-device and add-scene blocks with the home
 * logic service. Running those blocks by key must call the controller, and the add-device run must
 * log its "position" extra as an analytics event. The second registers a UI listener with
 * DeviceUiMonitor and drives a delegation adapter by hand through create, bind and recycle of one
 * tip row, expecting the listener to hear each stage in that order.
 */
package com.calverex.smart.device.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.list.adapter.base.CustomDelegateManager;
import com.calverex.smart.device.list.api.IRelationManager;
import com.calverex.smart.device.list.api.bean.ui.HomeUILastTip;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;
import com.calverex.smart.device.list.api.ui.IDeviceUiListener;
import com.calverex.smart.device.list.delegate.NaLastDelegate;
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.calverex.smart.device.list.api.bean.DeviceListConfig;
import com.calverex.smart.device.list.api.service.AbsDeviceListService;
import com.calverex.smart.device.list.api.ui.IDeviceListController;
import com.calverex.smart.device.list.block.AddDeviceBlock;
import com.calverex.smart.device.list.block.AddSceneBlock;
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.analytics.StatServiceStandIn;

/** The home device list's own entries ("add device" and "add scene" reach the host's controller, counted) and its rows' views, watched. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListEntriesTest {
    @Test
    public void addDeviceAndAddSceneReachTheHostsController() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> heard = new ArrayList<>();
        AbsDeviceListService list = MicroContext.findServiceByInterface(AbsDeviceListService.class.getName());
        list.setDeviceConfigBuilder(new DeviceListConfig.Builder()
                .relationManager(new IRelationManager() {
                    @Override public long relationId() { return 1L; }
                    @Override public boolean isAdmin() { return true; }
                })
                .deviceListController(new IDeviceListController() {
                    @Override public void onAddDeviceClick() { heard.add("add device"); }
                    @Override public void onAddSceneClick() { heard.add("add scene"); }
                }));
        AbsHomeCommonLogicService logic = MicroContext.findServiceByInterface(AbsHomeCommonLogicService.class.getName());
        logic.addLogic(new AddDeviceBlock(home));
        logic.addLogic(new AddSceneBlock(home));
        // Events from earlier runs are cleared so that the check below sees only this test's.
        StatServiceStandIn.events.clear();

        Bundle fromTop = new Bundle();
        fromTop.putString("position", "topButton");
        // The bundle's "position" ends up in the logged event text as position=topButton.
        logic.executeBlock("home_go_to_add_device", fromTop);
        // The add-scene block accepts a null bundle.
        logic.executeBlock("home_go_to_add_scene", null);
        assertEquals(Arrays.asList("add device", "add scene"), heard);
        assertTrue(StatServiceStandIn.events.toString(), StatServiceStandIn.events.toString().contains("position=topButton"));
    }

    @Test
    public void theListsRowViewsAreToldToTheUiListeners() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> heard = new ArrayList<>();
        IDeviceUiListener listener = new IDeviceUiListener() {
            @Override public void onViewCreated(View view) { heard.add("created"); }
            @Override public void onViewBind(View view) { heard.add("bound"); }
            @Override public void onViewRecycled(View view) { heard.add("recycled"); }
        };
        // DeviceUiMonitor.INSTANCE is shared across the process; the listener is removed once the
        // three stages have run.
        DeviceUiMonitor.INSTANCE.registerListener(listener);
        CustomDelegateManager<List<? extends IHomeUIItem>> rows = new CustomDelegateManager<>(new NaLastDelegate(home));
        ListDelegationAdapter<List<? extends IHomeUIItem>> adapter = new ListDelegationAdapter<>(rows);
        adapter.setItems(Arrays.asList(new HomeUILastTip()));
        // The view type comes from the delegate manager for position 0; any ViewGroup serves as
        // the parent.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(home), adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        // The recycle hook is called directly rather than through a RecyclerView, and it still
        // reaches the listener.
        adapter.onViewRecycled(holder);
        DeviceUiMonitor.INSTANCE.unregisterListener(listener);
        assertEquals(Arrays.asList("created", "bound", "recycled"), heard);
    }
}
