/*
 * Returns the shared ThingCameraEngineImpl, creating it on the first call and storing it in that
 * class's static instance field.
 */
package com.calverex.smart.camera;

import androidx.annotation.Keep;

import com.calverex.smart.camera.api.ThingCameraEngineInterface;
import com.calverex.smart.camera.v2.ThingCameraEngineImpl;

@Keep
public class ThingCameraEngine {
    public static ThingCameraEngineInterface getInstance(){
        if (ThingCameraEngineImpl.instance==null){
            ThingCameraEngineImpl.instance = new ThingCameraEngineImpl();
        }
        return ThingCameraEngineImpl.instance;
    }

}
