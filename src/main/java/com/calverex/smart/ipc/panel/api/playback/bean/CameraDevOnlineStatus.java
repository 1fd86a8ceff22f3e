/* The camera's reach as the playback panels show it: online, offline, asleep (privacy mode) or busy with other viewers. */
package com.calverex.smart.ipc.panel.api.playback.bean;

public enum CameraDevOnlineStatus {
    ONLINE, OFFLINE, SLEEP, BUS
}
