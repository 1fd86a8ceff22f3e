/*
 * Reduces a camera's connection state, preview state and device flags (offline, sleeping, waking,
 * unsupported, info error, destroying) to a single int status code. Each setter stores its value
 * and recomputes the code by a fixed priority, and the listener is called only when the code
 * actually changes.
 */
package com.calverex.smart.ipc.camera.multi.camera;

public class CameraStatus {

    public enum CONNECT {
        CONNECT_DESTROY,
        CONNECT_NORMAL,
        CONNECT_DOING,
        CONNECT_FAIL,
        CONNECT_SUCCESS
    }

    public enum PREVIEW {
        PREVIEW_DESTROY,
        PREVIEW_NORMAL,
        PREVIEW_DOING,
        PREVIEW_FAIL,
        PREVIEW_UI,
        PREVIEW_SUCCESS
    }

    public static final int STATUS_UN_SUPPORT = 1;
    public static final int STATUS_OFFLINE = 2;
    public static final int STATUS_SLEEP = 3;
    public static final int STATUS_WAKING = 4;
    public static final int STATUS_CONNECT_DOING = 5;
    public static final int STATUS_PREVIEW_DOING = 6;
    public static final int STATUS_CONNECT_FAIL = 7;
    public static final int STATUS_PREVIEW_FAIL = 8;
    public static final int STATUS_DEVICE_INFO_ERROR = 9;
    public static final int STATUS_START_DESTROY = 10;
    public static final int STATUS_UNKNOWN_ERROR = 11;
    public static final int STATUS_PREVIEW_UI = 12;
    /**
     * The initial enum values map to STATUS_CONNECT_DOING, the same as the initial status, so no
     * callback fires until something else changes.
     */
    private CONNECT connectStatus = CONNECT.CONNECT_NORMAL;
    private PREVIEW previewStatus = PREVIEW.PREVIEW_NORMAL;
    private boolean isOffline;
    private boolean isSleep;
    private boolean isWaking;
    private boolean isUnSupport;
    private boolean isDestroyDoing;
    private boolean isInfoError;
    private int status = STATUS_CONNECT_DOING;
    private OnCameraStatusListener onCameraStatusListener;

    public CameraStatus(OnCameraStatusListener onCameraStatusListener) {
        this.onCameraStatusListener = onCameraStatusListener;
    }

    /**
     * Earlier checks win: device flags first, then destroy, then connection, then preview. For
     * example, being offline with CONNECT_FAIL gives STATUS_OFFLINE. If nothing matches, as with
     * CONNECT_SUCCESS and PREVIEW_SUCCESS, the previous status is kept.
     */
    private int checkStatus() {
        int res = status;
        if (isInfoError) {
            res = STATUS_DEVICE_INFO_ERROR;
        } else if (isUnSupport) {
            res = STATUS_UN_SUPPORT;
        } else if (isOffline) {
            res = STATUS_OFFLINE;
        } else if (isWaking) {
            res = STATUS_WAKING;
        } else if (isSleep) {
            res = STATUS_SLEEP;
        } else if (isDestroyDoing || connectStatus == CONNECT.CONNECT_DESTROY || previewStatus == PREVIEW.PREVIEW_DESTROY) {
            res = STATUS_START_DESTROY;
        } else if (connectStatus == CONNECT.CONNECT_NORMAL || connectStatus == CONNECT.CONNECT_DOING) {
            res = STATUS_CONNECT_DOING;
        } else if (connectStatus == CONNECT.CONNECT_FAIL) {
            res = STATUS_CONNECT_FAIL;
        } else if (previewStatus == PREVIEW.PREVIEW_NORMAL || previewStatus == PREVIEW.PREVIEW_DOING) {
            res = STATUS_PREVIEW_DOING;
        } else if (previewStatus == PREVIEW.PREVIEW_FAIL) {
            res = STATUS_PREVIEW_FAIL;
        } else if (previewStatus == PREVIEW.PREVIEW_UI) {
            res = STATUS_PREVIEW_UI;
        }
        return res;
    }

    /**
     * Compares against the stored code, so a setter call that leaves the result unchanged does not
     * notify the listener.
     */
    private void updateStatus() {
        int res = checkStatus();
        if (status != res) {
            status = res;
            if (onCameraStatusListener != null) {
                onCameraStatusListener.onChanged(getStatus());
            }
        }
    }

    public int getStatus() {
        return status;
    }

    /**
     * 连接成功，预览页面不展示
     *
     * @return true：连接成功，预览页面不展示
     */
    public boolean isConnectNoPreview() {
        // True when connected while the preview has not started or has been destroyed.
        return connectStatus == CONNECT.CONNECT_SUCCESS && (previewStatus == PREVIEW.PREVIEW_NORMAL || previewStatus == PREVIEW.PREVIEW_DESTROY);
    }

    /**
     * Looks only at the device flags, not at connection or preview state.
     */
    public boolean isDeviceNormal() {
        return !isInfoError && !isUnSupport && !isOffline && !isSleep && !isWaking;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public boolean isUnSupport() {
        return isUnSupport;
    }

    public void setConnectStatus(CONNECT connectStatus) {
        this.connectStatus = connectStatus;
        updateStatus();
    }

    public void setDestroyDoing(boolean isDestroyDoing) {
        this.isDestroyDoing = isDestroyDoing;
        updateStatus();
    }

    public void setInfoError(boolean isInfoError) {
        this.isInfoError = isInfoError;
        updateStatus();
    }

    public void setOffline(boolean isOffline) {
        this.isOffline = isOffline;
        updateStatus();
    }

    public void setPreviewStatus(PREVIEW previewStatus) {
        this.previewStatus = previewStatus;
        updateStatus();
    }

    public void setSleep(boolean isSleep) {
        this.isSleep = isSleep;
        // Clearing sleep also clears waking. Since waking is checked before sleep, a leftover
        // waking flag would otherwise keep the status at STATUS_WAKING.
        if (!isSleep && isWaking) {
            isWaking = false;
        }
        updateStatus();
    }

    public void setUnSupport(boolean isUnSupport) {
        this.isUnSupport = isUnSupport;
        updateStatus();
    }

    public void setWaking(boolean waking) {
        isWaking = waking;
        updateStatus();
    }

    /**
     * Receives the new code, one of the STATUS_ constants above.
     */
    public interface OnCameraStatusListener {
        void onChanged(int newStatus);
    }
}
