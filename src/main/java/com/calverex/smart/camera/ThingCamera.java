/*
 * Provides static factories that return a new ThingCameraImpl behind the ThingCameraInterface. The
 * overloads pass uuid, P2P type and local key; or those values plus token and auth key; or the
 * listener alone.
 */
package com.calverex.smart.camera;

import androidx.annotation.Keep;

import com.calverex.smart.camera.api.ThingCameraConstants;
import com.calverex.smart.camera.api.ThingCameraInterface;
import com.calverex.smart.camera.api.ThingCameraListener;
import com.calverex.smart.camera.v2.ThingCameraImpl;

@Keep
public class ThingCamera {
    public static ThingCameraInterface createCamera(String uuid, ThingCameraConstants.P2PType p2PType,String localKey, ThingCameraListener listener){
        return new ThingCameraImpl(uuid,p2PType,localKey,listener);
    }

    public static ThingCameraInterface createCamera(String uuid, String token, String authKey, ThingCameraConstants.P2PType p2PType, String localKey,
                                                    ThingCameraListener listener){
        return new ThingCameraImpl(uuid,token,authKey,p2PType,localKey,listener);
    }

    public static ThingCameraInterface createCamera(ThingCameraListener listener){
        return new ThingCameraImpl(listener);
    }
}
