/*
 * Posts a camera's events (CameraNotifyModel) on the SDK's event bus: a success with its payload, or
 * a failure with its error code and message, each with the hash code of its sender.
 */
package com.calverex.smart.camera.utils.event;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.sdk.ThingSdk;

public final class CameraEventSender {
    private CameraEventSender() {
    }

    public static void sendSuccessEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction,
                                        Object obj, int hashCode) {
        ThingSdk.getEventBus().post(new CameraNotifyModel(devId, action, subAction, CameraNotifyModel.STATUS_SUCCESS,
                null, null, obj, hashCode));
    }

    public static void sendSuccessEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction,
                                        int hashCode) {
        sendSuccessEvent(devId, action, subAction, null, hashCode);
    }

    public static void sendFailEvent(String devId, CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction,
                                     String errorCode, String errorMsg, int hashCode) {
        ThingSdk.getEventBus().post(new CameraNotifyModel(devId, action, subAction, CameraNotifyModel.STATUS_FAIL,
                errorCode, errorMsg, null, hashCode));
    }
}
