/* Stand-in for the camera SDK's camera of one device (its P2P session); no member of it is called in this app. */
package com.calverex.smart.camera.api;

public interface ThingCameraInterface {
}
