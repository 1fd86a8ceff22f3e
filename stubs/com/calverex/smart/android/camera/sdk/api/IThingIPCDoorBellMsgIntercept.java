/* Stand-in for the camera SDK's doorbell push filter: true drops a push the app already has. */
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.android.camera.api.bean.CameraPushDataBean;

public interface IThingIPCDoorBellMsgIntercept {
    boolean intercept(CameraPushDataBean push);
}
