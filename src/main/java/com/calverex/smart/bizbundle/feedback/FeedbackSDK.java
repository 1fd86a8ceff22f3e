/*
 * Registers as the IFeedbackSDK service through the ThingOptimusService annotation and gives
 * AbstractOptimusManager a fixed identifier and a four-part version string. init is empty, so
 * initialization has no effect.
 */
package com.calverex.smart.bizbundle.feedback;

import android.content.Context;

import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;

@ThingOptimusService(value = IFeedbackSDK.class)
public class FeedbackSDK extends AbstractOptimusManager implements IFeedbackSDK{
    @Override
    public Object identifier() {
        return "35";
    }

    @Override
    public String version() {
        return "7.11.0.1";
    }

    @Override
    public void init(Context context) {
    }
}
