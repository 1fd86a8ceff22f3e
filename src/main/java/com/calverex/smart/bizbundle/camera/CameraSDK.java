/*
 * Registers as the ICameraSDK service through the ThingOptimusService annotation and returns a
 * fixed identifier and version string to AbstractOptimusManager. init ignores its Context and does
 * nothing.
 */
package com.calverex.smart.bizbundle.camera;

import android.content.Context;

import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;

@ThingOptimusService(value = ICameraSDK.class)
public class CameraSDK extends AbstractOptimusManager implements ICameraSDK {

    @Override
    public Object identifier() {
        return "36";
    }

    @Override
    public String version() {
        return "7.11.1";
    }

    @Override
    public void init(Context context) {
    }
}
