/* Stand-in for the camera SDK's data point helper of one camera; the stand-in IPC plugin serves none. */
package com.calverex.smart.android.camera.sdk.api;

public interface IThingIPCDpHelper {
}
