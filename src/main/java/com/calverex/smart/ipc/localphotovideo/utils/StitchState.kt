package com.calverex.smart.ipc.localphotovideo.utils

/** A panorama's stitching from the device album: idle, its pictures downloading, stitching, uploading, or cancelled. */
enum class StitchState {
    IDLE,
    DOWNLOADING,
    STITCHING,
    UPLOADING,
    CANCELED
}
