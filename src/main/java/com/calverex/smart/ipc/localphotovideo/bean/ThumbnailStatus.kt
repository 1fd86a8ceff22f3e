package com.calverex.smart.ipc.localphotovideo.bean

/** A device album file's thumbnail: being fetched, shown, or failed. */
enum class ThumbnailStatus {
    LOADING,
    SUCCESS,
    FAILED
}
