/*
 * The fingerprint login as a service (@ThingService): its plug-in.
 */
package com.calverex.smart.login_finger_login_api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.login_finger_login_api.plugin.IFingerPlugin;

public abstract class FingerService extends MicroService {
    public abstract IFingerPlugin getFingerPlugin();
}
