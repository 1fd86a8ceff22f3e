/* Stand-in for the camera SDK's IThingIPCCloud feature; the stand-in IPC plugin serves none (ThingIPCSdk answers null). */
package com.calverex.smart.android.camera.sdk.api;

public interface IThingIPCCloud {
}
