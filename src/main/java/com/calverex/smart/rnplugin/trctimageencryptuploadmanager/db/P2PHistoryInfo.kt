/*
 * Room entity for one stored history record, keyed by the string id, holding file paths,
 * timestamp, size, dimensions, duration, device id and error code.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 数据库实体类
 */
@Entity
class P2PHistoryInfo {
    /**
     * The primary key defaults to an empty string, so two rows left at the default would collide
     * on the key.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: String = ""

    /**
     * Fields without ColumnInfo use their property name as the column name.
     */
    var uId: String? = null

    @ColumnInfo(name = "type")
    var type: String? = null //视频、图片

    @ColumnInfo(name = "title")
    var title: String? = null

    @ColumnInfo(name = "path")
    var path: String? = null

    @ColumnInfo(name = "thumbPath")
    var thumbPath: String? = null

    @ColumnInfo(name = "timestamp")
    var timestamp: Long = 0

    @ColumnInfo(name = "size")
    var size: Long = 0

    var width: Int = 0

    var height: Int = 0

    var duration: Int = 0

    var deviceId: String? = null

    var errorCode: String? = null
}
