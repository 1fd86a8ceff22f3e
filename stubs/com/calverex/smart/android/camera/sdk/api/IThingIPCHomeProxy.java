/* Stand-in for the camera SDK's view of the home data (the device SDK's devices). */
package com.calverex.smart.android.camera.sdk.api;

public interface IThingIPCHomeProxy {
    IThingIPCDevice getDataInstance();

    /** The camera SDK's core. */
    default IThingIPCCore getCameraInstance() {
        return com.calverex.smart.android.camera.sdk.ThingIPCSdk.getCameraInstance();
    }

    /** The signed-in user (the device SDK's user manager). */
    default com.calverex.smart.sdk.api.IThingUser getUserInstance() {
        return com.calverex.smart.home.sdk.ThingHomeSdk.getUserInstance();
    }

    /** The firmware upgrade of a device (the device SDK's, against the cloud). */
    default com.calverex.smart.sdk.api.IThingOta newOTAInstance(String devId) {
        return new com.calverex.smart.home.sdk.ThingOtaStandIn(devId);
    }

    /** The gateway of a station or NVR (the device SDK's): the devices of the data whose parent it is. */
    default com.calverex.smart.sdk.api.IThingGateway newGatewayInstance(String devId) {
        return () -> {
            java.util.List<com.calverex.smart.sdk.bean.DeviceBean> subs = new java.util.ArrayList<>();
            com.calverex.smart.home.sdk.ThingHomeSdk.DataManager data = com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance();
            for (com.calverex.smart.sdk.bean.DeviceBean d : data.getAllDevices()) {
                if (devId != null && devId.equals(d.getParentDevId())) subs.add(d);
            }
            return subs;
        };
    }

    /** One device of the device SDK. */
    default com.calverex.smart.sdk.api.IThingDevice newDeviceInstance(String devId) {
        return com.calverex.smart.home.sdk.ThingHomeSdk.newDeviceInstance(devId);
    }
}
