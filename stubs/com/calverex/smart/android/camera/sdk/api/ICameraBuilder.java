/* Stand-in for the camera SDK's build settings (the name of its settings store). */
package com.calverex.smart.android.camera.sdk.api;

public interface ICameraBuilder {
    String getSpName();
}
