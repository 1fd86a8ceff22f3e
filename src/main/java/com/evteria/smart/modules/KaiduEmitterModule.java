/*
 * Hands React Native the device id and mode id that native code stored in shared preferences,
 * resolved together as one map through a promise.
 */
package com.evteria.smart.modules;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.SharedPreferenceUtil;

public class KaiduEmitterModule extends ReactContextBaseJavaModule {
    public KaiduEmitterModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Resolves {devId, modeId} from the sqDeviceId and sqModel keys. Each value defaults to an
     * empty string when unset, so the promise always resolves and never rejects.
     */
    @ReactMethod
    public void starRoasterWithModeId(Promise promise) {
        LgUtil.logVerbose("RN方法回调 ---> starRoasterWithModeId");
        WritableMap map = Arguments.createMap();
        String devId = SharedPreferenceUtil.getInstance().get("sqDeviceId", "");
        map.putString("devId", devId);
        String modeId = SharedPreferenceUtil.getInstance().get("sqModel", "");
        map.putString("modeId", modeId);
        promise.resolve(map);
    }

    @NonNull
    @Override
    public String getName() {
        return "KaiduEmitterModule";
    }
}
