/*
 * The "panel" route (thingSmart://panel?devId=...): the control panel of the device named, which
 * the panel caller opens (goPanelWithCheckAndTip: a device the home data does not hold opens none).
 */
package com.calverex.smart.panelcaller;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

@ThingRouter("panel")
public class PanelCallerApp extends ModuleApp {
    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        AbsPanelCallerService caller = MicroContext.findServiceByInterface(AbsPanelCallerService.class.getName());
        caller.goPanelWithCheckAndTip(context, bundle.getString("devId"), bundle);
    }
}
