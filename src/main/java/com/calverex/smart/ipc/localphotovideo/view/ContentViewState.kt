package com.calverex.smart.ipc.localphotovideo.view

/** A device album file's page: shown, or it could not be loaded. */
enum class ContentViewState {
    NORMAL,
    ERROR
}
