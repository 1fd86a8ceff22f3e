/*
 * The camera business bundle's version manager as ThingOptimusSdk serves it (CameraSDK).
 */
package com.calverex.smart.bizbundle.camera;

public interface ICameraSDK {
}
