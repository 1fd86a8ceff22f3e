/* Stand-in for the camera SDK's cloud business: whether a device's smart image quality is bought, asked of the cloud stand-in. */
package com.calverex.smart.camera.ipccamerasdk.cloud;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

public class CloudBusiness extends Business {
    public void querySmartImageQualitySupport(String devId, ResultListener<Boolean> listener) {
        asyncRequest(new ThingApiParams("m.ipc.smart.image.quality.support.query", "1.0", "devId", devId), Boolean.class, listener);
    }
}
