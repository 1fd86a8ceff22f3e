package com.calverex.smart.ipc.localphotovideo.bean

/** A day's title row of the device album (item type 0, the section header). */
class MediaTimeBean(var title: String?) : IMediaBean {
    override val itemType: Int
        get() = 0
}
