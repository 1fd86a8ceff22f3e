/*
 * Registers as the IHomekitSDK service through the ThingOptimusService annotation and returns a
 * constant identifier and version to AbstractOptimusManager. Because init is empty, calling it
 * changes no state.
 */
package com.calverex.smart.bizbundle.homekit;

import android.content.Context;

import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;

@ThingOptimusService(value = IHomekitSDK.class)
public class HomekitSDK extends AbstractOptimusManager implements IHomekitSDK {

    @Override
    public Object identifier() {
        return "80";
    }

    @Override
    public String version() {
        return "7.11.1";
    }

    @Override
    public void init(Context context) {
    }
}
