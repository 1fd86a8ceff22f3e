/*
 * Registers as the IFamilySDK service through the ThingOptimusService annotation and reports a
 * constant identifier and version to AbstractOptimusManager. The init override leaves the Context
 * unused and performs no setup.
 */
package com.calverex.smart.bizbundle.family;

import android.content.Context;

import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;

@ThingOptimusService(value = IFamilySDK.class)
public class FamilySDK extends AbstractOptimusManager implements IFamilySDK {

    @Override
    public Object identifier() {
        return "43";
    }

    @Override
    public String version() {
        return "7.11.1";
    }

    @Override
    public void init(Context context) {
    }
}
