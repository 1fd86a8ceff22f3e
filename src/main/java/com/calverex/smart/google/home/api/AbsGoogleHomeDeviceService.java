/*
 * The Google Home device service that the personal center's Google Home row asks whether the app
 * supports Google Home devices; an implementation comes with the Google Home module.
 */
package com.calverex.smart.google.home.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsGoogleHomeDeviceService extends MicroService {
    public abstract boolean isSupportGHA();
}
