/*
 * Registers as the IPanelSDK service through the ThingOptimusService annotation and returns a
 * constant identifier and version to AbstractOptimusManager. Its init override is empty and
 * ignores the Context.
 */
package com.calverex.smart.bizbundle.panel;

import android.content.Context;

import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;

@ThingOptimusService(value = IPanelSDK.class)
public class PanelSDK extends AbstractOptimusManager implements IPanelSDK {
    @Override
    public Object identifier() {
        return "1";
    }

    @Override
    public String version() {
        return "7.11.1";
    }

    @Override
    public void init(Context context) {
    }
}
