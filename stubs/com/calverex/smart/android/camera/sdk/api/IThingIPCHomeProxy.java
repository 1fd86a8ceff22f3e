/* Stand-in for the camera SDK's view of the home data (the device SDK's data manager). */
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.home.sdk.ThingHomeSdk;

public interface IThingIPCHomeProxy {
    ThingHomeSdk.DataManager getDataInstance();
}
