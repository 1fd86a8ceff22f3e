/*
 * Keeps an in-memory Bundle of extra launch arguments, each stored as a nested Bundle under a
 * caller-chosen key and read back whole or by key until the service is destroyed.
 */
package com.calverex.smart.panelcaller;

import android.os.Bundle;

import com.calverex.smart.panelcaller.api.AbsPanelCallerExpandService;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.calverex.smart.panelcaller.api.AbsPanelCallerExpandService")
public class PanelCallerExpandServiceImpl extends AbsPanelCallerExpandService {

    private Bundle expandArgs = new Bundle();

    @Override
    public void onDestroy() {
        super.onDestroy();
        expandArgs = null;
    }

    @Override
    public Bundle getExpandLaunchExtra() {
        return expandArgs;
    }

    @Override
    public Bundle getExpandLaunchExtraByKey(String key) {
        return expandArgs.getBundle(key);
    }

    @Override
    public void putExpandLaunchExtra(String key, Bundle expandLaunchExtra) {
        // Null extras are ignored, so any bundle already stored under that key stays in place.
        if (expandLaunchExtra != null) {//缓存扩展参数
            expandArgs.putBundle(key, expandLaunchExtra);
        }
    }


}
