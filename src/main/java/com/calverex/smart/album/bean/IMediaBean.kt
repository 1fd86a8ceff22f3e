/*
 * One row of the album grid: a date header (item type 0) or a media file (1).
 */
package com.calverex.smart.album.bean

interface IMediaBean {
    val itemType: Int
}
