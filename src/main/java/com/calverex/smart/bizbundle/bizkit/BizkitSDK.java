/*
 * Registers as the IBizkitSDK service through the ThingOptimusService annotation and reports a
 * constant identifier and version to AbstractOptimusManager. The empty init means startup performs
 * no setup for this module.
 */
package com.calverex.smart.bizbundle.bizkit;

import android.content.Context;

import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;

@ThingOptimusService(value = IBizkitSDK.class)
public class BizkitSDK extends AbstractOptimusManager implements IBizkitSDK {

    @Override
    public Object identifier() {
        return "71";
    }

    @Override
    public String version() {
        return "7.11.1";
    }

    @Override
    public void init(Context context) {
    }
}
