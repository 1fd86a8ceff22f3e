package com.calverex.smart.ipc.localphotovideo.view

/** The device album page's state: its files, none, or why it cannot show them. */
enum class ViewState {
    NORMAL,
    EMPTY,
    ERROR,
    NO_SD_CARD,
    SD_CARD_ERROR,
    DEVICE_OFFLINE,
    CONNECT_ERROR
}
