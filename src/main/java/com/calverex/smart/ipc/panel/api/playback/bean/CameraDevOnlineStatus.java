/* A camera's state as the playback page tells it: online, offline, asleep or busy. */
package com.calverex.smart.ipc.panel.api.playback.bean;

public enum CameraDevOnlineStatus {
    ONLINE, OFFLINE, SLEEP, BUS
}
