/* Stand-in for the camera SDK's cloud storage camera of a device: the key of its stored media. */
package com.calverex.smart.camera.ipccamerasdk.cloud;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;

public interface IThingCloudCamera {
    void getCloudSecret(String devId, IThingResultCallback<String> callback);
}
