/* The device SDK's home data as the camera reads it (homes and their devices). */
package com.calverex.smart.camera.base;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;

public final class HomeDataManagerUtil {
    private HomeDataManagerUtil() {
    }

    public static IThingHomeDataManager getDataInstance() {
        return ThingHomeSdk.getDataInstance();
    }
}
