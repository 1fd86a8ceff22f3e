/*
 * Starts one activation run for two bound devices through ActivatorViewModel. It checks each
 * result as the LiveData delivers it, and the state left on each ActivatorBean.
 */
package com.calverex.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.activator.activation.ui.data.bean.ActivatorBean;
import com.calverex.smart.activator.activation.ui.data.bean.ActivatorStateEnum;
import com.calverex.smart.activator.activation.ui.state.ActivatorModelFactory;
import com.calverex.smart.activator.activation.ui.state.ActivatorViewModel;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.cloud.CloudServer;

/**
 * Batch activation: bound devices take the home network one after another once the phone reaches
 * them over BLE; one out of reach fails when its online check gives up (15 s).
 */
@RunWith(RobolectricTestRunner.class)
public class BatchActivationTest {
    @org.junit.Rule public final standin.OpenPages openPages = new standin.OpenPages();

    /**
     * Adds a bound device row with the given MAC to CloudServer and returns a DeviceBean holding
     * only its devId. Passing a null MAC is how the far device below is made.
     */
    private static DeviceBean bound(String devId, String mac) {
        CloudServer.store().add("device", new JSONObject().fluentPut("devId", devId).fluentPut("name", devId)
                .fluentPut("mac", mac).fluentPut("bound", true));
        DeviceBean device = new DeviceBean();
        device.devId = devId;
        return device;
    }

    @Test
    public void devicesInReachTakeTheNetworkAndOneOutOfReachFails() {
        CloudServer.startOnce();
        ActivatorBean near = new ActivatorBean(bound("batch-lamp1", "AA:BB:CC:00:88:01"));
        ActivatorBean far = new ActivatorBean(bound("batch-lamp2", null));
        ActivatorViewModel model = new ActivatorModelFactory().create(ActivatorViewModel.class);
        List<String> results = new ArrayList<>();
        // observeForever needs no lifecycle owner, so every value the model posts lands in
        // results, in the order it was posted.
        model.getActivatorResult().observeForever(results::add);

        model.startActivator("home-net", "secret", new ArrayList<>(Arrays.asList(near, far)));
        Await.until("both devices' results", () -> results.size() == 2);
        // The first result, null, goes with the device in reach and COMPLETE. The second, "-1",
        // goes with the device out of reach and FAIL.
        assertNull(results.get(0));
        assertEquals(ActivatorStateEnum.COMPLETE, near.getActivatorState());
        assertEquals("-1", results.get(1));
        assertEquals(ActivatorStateEnum.FAIL, far.getActivatorState());
    }
}
