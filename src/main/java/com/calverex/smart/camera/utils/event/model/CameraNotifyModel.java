/*
 * An event of a camera for the camera pages (through the SDK's event bus, onEventMainThread): the
 * device, what happened (action and sub-action), the outcome (status 1 success, else the error code
 * and message), its payload and the hash code of the object that sent it.
 */
package com.calverex.smart.camera.utils.event.model;

public class CameraNotifyModel {
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAIL = 0;

    public enum ACTION {
        CLOUD_VIDEO, CONNECT, DELETE_MESSAGE, DEVICE_REMOVE, DOOR_BELL_PICTURE, ELECTRIC_LOW_POWER_TIP,
        FIRMWARE_UPGRADE, FRAME_DATA, IPC_AP_WIFI_CONNECT_SUCCESS, IPC_DOORBELL_REMOTE_UNLOCK_BLUETOOTH,
        IPC_DOORBELL_REMOTE_UNLOCK_MONITOR, IPC_DOORBELL_REMOTE_UNLOCK_REQUEST, IPC_DOORBELL_REMOTE_UNLOCK_RESULT,
        MOTION_MONITOR, PREVIEW, RECORD_MODEL, RECORD_OPERATION, RECORD_RESULT, SDCARD, SESSION, SNAP_OPERATION,
        STATION_ALERT_SIREN, STATION_SD_STATUS, TALK_OPERATION, TALK_RESULT, WIFI_SIGNAL
    }

    public enum SUB_ACTION {
        FORMAT, NONE, OVER, PROGRESS, RECORD_NATIVE, REQUEST_STATUS, REQUEST_STORAGE, SDCARD_STATUS, START, STOP,
        UMOUNT, VIDEO_INFO
    }

    private final String devId;
    private final ACTION action;
    private final SUB_ACTION subAction;
    private final int status;
    private final String errorCode;
    private final String errorMsg;
    private final Object obj;
    private final int hashCode;

    public CameraNotifyModel(String devId, ACTION action, SUB_ACTION subAction, int status, String errorCode,
                             String errorMsg, Object obj, int hashCode) {
        this.devId = devId;
        this.action = action;
        this.subAction = subAction;
        this.status = status;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.obj = obj;
        this.hashCode = hashCode;
    }

    public String getDevId() {
        return devId;
    }

    public ACTION getAction() {
        return action;
    }

    public SUB_ACTION getSubAction() {
        return subAction;
    }

    public int getStatus() {
        return status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Object getObj() {
        return obj;
    }

    public int getHashCode() {
        return hashCode;
    }
}
