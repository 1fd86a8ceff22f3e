/* The screen camera's stream states as its page shows them: the P2P session, the preview and its stream. */
package com.calverex.smart.camera.panelimpl.screen.bean

enum class VideoPlayerStatus {
    P2P_CONNECTING, P2P_CONNECTED, DEVICE_BUSY, CONNECT_ERROR,
    STREAM_LOADING, STREAM_ERROR, PREVIEW_START, PREVIEW_STOP, PREVIEW_CLOSE
}
