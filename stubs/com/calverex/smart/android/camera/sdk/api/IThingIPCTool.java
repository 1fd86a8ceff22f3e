/*
 * Stand-in for the camera SDK's IPC tool: a device's log upload on command. The stand-in cameras
 * upload no log: none answers the command, which fails.
 */
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.android.camera.sdk.callback.CameraUploadLogListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;

public interface IThingIPCTool {
    default boolean hasRespondToUploadLogCmdAbility(String devId) {
        return false;
    }

    default void deliverUploadLogCmd(String devId, long duration, OperationDelegateCallBack callBack) {
        if (callBack != null) callBack.onFailure(0, 0, -1);
    }

    /** The listener told of the uploads; no stand-in device uploads. */
    default void registerUploadLogListener(CameraUploadLogListener listener) {
    }
}
