/* Stand-in for the camera SDK's listener of a camera's session; no member of it is called in this app. */
package com.calverex.smart.camera.api;

public interface ThingCameraListener {
}
