/*
 * A camera album's index as the camera answers it (queryAlbumFileIndex): its files, each with its kind (1 photo,
 * 2 video, 3 a panorama's folder of pictures), when it was taken and its length (s).
 */
package com.calverex.smart.ipc.localphotovideo.bean

import com.calverex.smart.ipc.localphotovideo.utils.DeviceLocalAlbumTools

class LocalAlbumData {
    var count: Int = 0
    var items: MutableList<Item> = arrayListOf()

    class Item {
        var filename: String = ""
        var type: Int = 1
        var createTime: Long = 0
        var duration: Int = 0
    }
}

/** The grid's row of an index file: its thumbnail under its own name, its time in ms, a video's length shown. */
fun LocalAlbumData.Item.buildLocalAlbumBean(): LocalAlbumBean =
    LocalAlbumBean(
        filename, filename, type, createTime * 1000,
        if (type == 2) DeviceLocalAlbumTools.parseDuration(duration * 1000L) else null
    ).also { it.originName = if (type == 3) "$filename.jpg" else filename }
