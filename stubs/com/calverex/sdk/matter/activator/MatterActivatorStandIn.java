/*
 * Stand-in for the device SDK's Matter commissioner and discovery. No Matter radio reaches a device
 * here: a Matter device is a "device" row of the cloud stand-in with its setup code (matterCode, the
 * digits of its manual code). Commissioning binds the unbound device of the code to the space (the
 * home) given, or fails when no device has the code; connecting to a device found nearby answers its
 * uuid. Discovery reports each unbound device with a setup code (its code as the payload) once,
 * asking the cloud every 2 s until stopped.
 */
package com.calverex.sdk.matter.activator;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.sdk.api.IThingMatterActivator;
import com.calverex.smart.sdk.api.MatterActivatorCallback;
import com.calverex.smart.sdk.bean.CommissioningParameters;
import com.calverex.smart.sdk.bean.ConnectDeviceBuilder;
import com.calverex.smart.sdk.bean.ConnectResult;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ThingMatterDiscovery;
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

import java.util.HashSet;
import java.util.Set;

public final class MatterActivatorStandIn implements IThingMatterActivator, IMatterDiscoveryActivator {
    public static final MatterActivatorStandIn INSTANCE = new MatterActivatorStandIn();
    private static final long POLL_MS = 2000;
    private static final String NOT_FOUND = "DEVICE_NOT_FOUND";
    private static final String NO_DEVICE = "No Matter device has this setup code";
    /** Devices are reached through the cloud, as on the network. */
    private static final int ON_NETWORK = 1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private Business business = new Business();
    private Business search;
    private Runnable discovery;

    private static ApiParams nearby() {
        return new ApiParams("thing.m.device.nearby", "1.0", "via", "matter");
    }

    @Override
    public void commissionDevice(CommissioningParameters parameters, MatterActivatorCallback callback) {
        ApiParams params = new ApiParams("thing.m.device.activated", "1.0", "matterCode", parameters.setupPayload);
        params.putPostData("homeId", parameters.spaceId);
        business.asyncArrayList(params, DeviceBean.class, Business.answer(devices -> {
            if (devices.isEmpty()) callback.onError(NOT_FOUND, NO_DEVICE);
            else callback.onActivatorSuccess(devices.get(0));
        }, callback::onError));
    }

    /** No device's attestation fails here, so there is none to go on with. */
    @Override
    public void continueCommissioningDevice(long deviceControllerPtr, long devicePtr, boolean ignoreAttestationFailure) {
    }

    /** A commissioning or connection under way answers no more. */
    @Override
    public void cancelActivator() {
        business.onDestroy();
        business = new Business();
    }

    @Override
    public void connectDevice(ConnectDeviceBuilder builder) {
        business.asyncArrayList(nearby(), JSONObject.class, Business.answer(found -> {
            for (JSONObject device : found) {
                if (!device.getString("matterCode").equals(builder.setupPayload)) continue;
                ConnectResult result = new ConnectResult();
                result.uuid = device.getString("uuid");
                result.discoveryType = ON_NETWORK;
                builder.connectCallback.onFound(device.getBooleanValue("isThingMatter"), MatterDeviceTypeEnum.WIFI);
                builder.connectCallback.onConnected(result);
                return;
            }
            builder.connectCallback.onError(NOT_FOUND, NO_DEVICE);
        }, builder.connectCallback::onError));
    }

    @Override
    public void startDiscovery(IDynamicDiscoveryListener listener) {
        stopDiscovery();
        Business searching = search = new Business();
        Set<String> seen = new HashSet<>();
        discovery = new Runnable() {
            @Override
            public void run() {
                Runnable self = this;
                searching.asyncArrayList(nearby(), JSONObject.class, Business.answer(found -> {
                    for (JSONObject device : found) {
                        ThingMatterDiscovery bean = new ThingMatterDiscovery();
                        bean.payload = device.getString("matterCode");
                        if (seen.add(bean.payload)) listener.onFound(bean);
                    }
                    main.postDelayed(self, POLL_MS);
                }, listener::onError));
            }
        };
        discovery.run();
    }

    @Override
    public void stopDiscovery() {
        if (discovery != null) main.removeCallbacks(discovery);
        if (search != null) search.onDestroy();
        discovery = null;
    }
}
