/* A photo or video of the device album as a row of its grid: its thumbnail's state and whether it is picked. */
package com.calverex.smart.ipc.localphotovideo.bean

class LocalAlbumBean(
    filename: String = "",
    thumbnailName: String? = null,
    type: Int = 1,
    createTime: Long = 0,
    duration: String? = null
) : MediaContentBean(filename, thumbnailName, type, createTime, duration), IMediaBean {
    var status: ThumbnailStatus = ThumbnailStatus.LOADING
    var isSelect: Boolean = false

    /** The file a panorama's pictures are stitched into (the file itself for a photo or video). */
    var originName: String = filename

    override val itemType: Int
        get() = 1
}
