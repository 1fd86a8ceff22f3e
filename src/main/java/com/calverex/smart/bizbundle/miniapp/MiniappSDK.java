/*
 * Registers as the IMiniappSDK service through the ThingOptimusService annotation and hands
 * AbstractOptimusManager a hard-coded identifier and version string. init is empty, so no module
 * setup runs.
 */
package com.calverex.smart.bizbundle.miniapp;

import android.content.Context;

import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;

@ThingOptimusService(value = IMiniappSDK.class)
public class MiniappSDK extends AbstractOptimusManager implements IMiniappSDK {

    @Override
    public Object identifier() {
        return "74";
    }

    @Override
    public String version() {
        return "7.11.1";
    }

    @Override
    public void init(Context context) {
    }
}
