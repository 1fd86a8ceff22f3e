/*
 * Registers as the IBasekitSDK service through the ThingOptimusService annotation and gives the
 * AbstractOptimusManager base a constant identifier and version string. init is empty, so
 * initialization does no work.
 */
package com.calverex.smart.bizbundle.basekit;

import android.content.Context;

import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;

@ThingOptimusService(value = IBasekitSDK.class)
public class BasekitSDK extends AbstractOptimusManager implements IBasekitSDK {

    @Override
    public Object identifier() {
        return "70";
    }

    @Override
    public String version() {
        return "7.11.1";
    }

    @Override
    public void init(Context context) {
    }
}
