/*
 * Registers as the IMessageSDK service through the ThingOptimusService annotation and reports a
 * fixed identifier and a four-part version to AbstractOptimusManager. init does nothing with its
 * Context.
 */
package com.calverex.smart.bizbundle.message;

import android.content.Context;

import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;

@ThingOptimusService(value = IMessageSDK.class)
public class MessageSDK extends AbstractOptimusManager implements IMessageSDK {
    @Override
    public Object identifier() {
        return "34";
    }

    @Override
    public String version() {
        return "7.11.0.1";
    }

    @Override
    public void init(Context context) {
    }
}
