/*
 * The service that holds the geofence operations (the platform's geofencing client); no
 * implementation is in this tree, so NearGeoFenceOperateManager finds none unless one is registered.
 */
package com.calverex.smart.nearunlockapi;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.nearunlockapi.api.INearGeoFenceOperate;

public abstract class NearUnlockExecutorService extends MicroService {
    public abstract INearGeoFenceOperate getNearUnlockExecutor();
}
