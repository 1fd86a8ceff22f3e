/*
 * Holds one album media item as a Parcelable so it can be passed between Android components. Image
 * and video checks hand mimeType to MimeType, and durationString formats duration, in
 * milliseconds, through parseDuration. The CREATOR companion rebuilds an instance through the
 * private Parcel constructor, which must read the fields in exactly the order writeToParcel writes
 * them.
 */
package com.calverex.smart.album.bean

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.calverex.smart.album.extend.parseDuration

class MediaBean() : IMediaBean, Parcelable {

    var name: String? = null
    var mediaUri: Uri? = null

    var mimeType: String? = null

    var createTime: Long = 0
    var duration: Long = 0
    var isSelect = false
    var resolution: Array<Int?>? = null

    val durationString: String?
        get() = duration.parseDuration()

    /**
     * Every MediaBean reports the same item type, 1, through IMediaBean.
     */
    override val itemType: Int
        get() = 1

    fun isFileUri(): Boolean {
        // True only when mediaUri is set and its scheme is exactly "file"; a content URI or a null
        // URI gives false.
        return "file" == mediaUri?.scheme
    }

    val isImage: Boolean
        get() = MimeType.isImage(mimeType)

    val isVideo: Boolean
        get() = MimeType.isVideo(mimeType)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeParcelable(mediaUri, flags)
        dest.writeString(mimeType)
        dest.writeLong(createTime)
        dest.writeLong(duration)
        // The boolean is stored as one byte, 1 or 0, and read back by checking for nonzero.
        dest.writeByte((if (isSelect) 1 else 0).toByte())
    }

    private constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        mediaUri = parcel.readParcelable(Uri::class.java.classLoader)
        mimeType = parcel.readString()
        createTime = parcel.readLong()
        duration = parcel.readLong()
        isSelect = parcel.readByte().toInt() != 0
    }

    companion object CREATOR : Parcelable.Creator<MediaBean> {
        override fun createFromParcel(parcel: Parcel): MediaBean {
            return MediaBean(parcel)
        }

        override fun newArray(size: Int): Array<MediaBean?> {
            return arrayOfNulls(size)
        }
    }

}
