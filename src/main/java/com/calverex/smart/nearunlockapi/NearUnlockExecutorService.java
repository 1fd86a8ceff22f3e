/*
 * The service that holds the geofence operations (over the platform's geofencing client); the
 * module table registers nearunlock/NearUnlockExecutorServiceImpl.
 */
package com.calverex.smart.nearunlockapi;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.nearunlockapi.api.INearGeoFenceOperate;

public abstract class NearUnlockExecutorService extends MicroService {
    public abstract INearGeoFenceOperate getNearUnlockExecutor();
}
