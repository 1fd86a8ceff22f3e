/* Stand-in for the camera SDK's IThingIPCCloud feature (its cloud storage cameras, and whether a device has cloud storage); the stand-in IPC plugin serves none (ThingIPCSdk answers null). */
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;

public interface IThingIPCCloud {
    IThingCloudCamera createCloudCamera();

    boolean isSupportCloudStorage(String devId);
}
