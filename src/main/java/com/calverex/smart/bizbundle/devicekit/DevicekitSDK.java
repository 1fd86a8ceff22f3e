/*
 * Registers as the IDevicekitSDK service through the ThingOptimusService annotation and supplies
 * AbstractOptimusManager with a hard-coded identifier and version. Its init is empty, so no work
 * happens when it is called.
 */
package com.calverex.smart.bizbundle.devicekit;

import android.content.Context;

import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;

@ThingOptimusService(value = IDevicekitSDK.class)
public class DevicekitSDK extends AbstractOptimusManager implements IDevicekitSDK {

    @Override
    public Object identifier() {
        return "79";
    }

    @Override
    public String version() {
        return "7.11.0";
    }

    @Override
    public void init(Context context) {
    }
}
