/*
 * Bridges Android memory-trim callbacks to the plugin event bus. onMemoryWarning sets a listening
 * flag and, on its first call only, registers one ComponentCallbacks2 with the application
 * context. Each onTrimMemory then maps the trim level to a numeric level in a shared bean and
 * passes it to memoryWarning, which posts the "TUNIMemoryWarningManager.memoryWarning" event.
 * offMemoryWarning only clears the flag, so the callback stays registered and stays silent until
 * the next onMemoryWarning.
 */
package com.calverex.smart.plugin.tunimemorywarningmanager;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunimemorywarningmanager.bean.MemoryWarningLevel;

public class TUNIMemoryWarningManager extends ThingBaseUniPlugin implements ITUNIMemoryWarningManagerSpec {

    /**
     * One bean is reused for every event, so each emission overwrites the level sent by the
     * previous one.
     */
    final MemoryWarningLevel mLevelBean = new MemoryWarningLevel();

    private ComponentCallbacks2 mCallbacks2;
    private boolean isOnListener;

    public TUNIMemoryWarningManager(TUNIContext uniContext) {
        super(uniContext);
    }

    @Override
    public void memoryWarning(MemoryWarningLevel memoryWarningLevel) {
        // When the plugin context is gone, the warning is dropped without an event.
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIMemoryWarningManager.memoryWarning", memoryWarningLevel);
        }
    }

    @Override
    public void offMemoryWarning(ITUNIChannelCallback<ThingPluginResult> resultCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        isOnListener = false;
        TUNIResultUtil.success(resultCallback);
    }

    @Override
    public void onMemoryWarning(ITUNIChannelCallback<ThingPluginResult> resultCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        isOnListener = true;
        //create callback
        if (mCallbacks2==null){
            mCallbacks2 = new ComponentCallbacks2() {
                @Override
                public void onTrimMemory(int i) {
                    if (!isOnListener){
                        return;
                    }
                    // Moderate, low and critical map to 5, 10 and 15. Any other trim level is
                    // ignored and sends no event.
                    if (i == TRIM_MEMORY_RUNNING_MODERATE) {
                        mLevelBean.level = 5;
                    }else if (i == TRIM_MEMORY_RUNNING_LOW) {
                        mLevelBean.level = 10;
                    }else if (i == TRIM_MEMORY_RUNNING_CRITICAL) {
                        mLevelBean.level = 15;
                    }else {
                        return;
                    }
                    memoryWarning(mLevelBean);
                }

                @Override
                public void onConfigurationChanged(Configuration configuration) {

                }

                @Override
                public void onLowMemory() {

                }
            };
            //register callback
            getUniContext().getContext().registerComponentCallbacks(mCallbacks2);
        }

        TUNIResultUtil.success(resultCallback);
    }
}
