/*
 * The album grid's date header over the media of one day.
 */
package com.calverex.smart.album.bean

class MediaTimeBean(var title: String? = null) : IMediaBean {
    override val itemType: Int
        get() = 0
}
