package com.calverex.smart.ipc.localphotovideo.bean

/** A row of the device album: a day's title or a file, told apart by its item type. */
interface IMediaBean {
    val itemType: Int
}
