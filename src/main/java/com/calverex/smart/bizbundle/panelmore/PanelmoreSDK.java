/*
 * Registers as the IPanelmoreSDK service through the ThingOptimusService annotation and reports a
 * fixed identifier and version string to AbstractOptimusManager. init performs no work when
 * called.
 */
package com.calverex.smart.bizbundle.panelmore;

import android.content.Context;

import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;

@ThingOptimusService(value = IPanelmoreSDK.class)
public class PanelmoreSDK extends AbstractOptimusManager implements IPanelmoreSDK {
    @Override
    public Object identifier() {
        return "41";
    }

    @Override
    public String version() {
        return "7.11.1";
    }

    @Override
    public void init(Context context) {
    }
}
