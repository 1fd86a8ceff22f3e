/*
 * A Parcelable holder for an image's original and thumbnail URLs and its width and height, so it
 * can be passed between Android components. writeToParcel and the Parcel constructor must keep the
 * same field order: originalUrl, thumbnailUrl, width, height.
 */
package com.calverex.smart.gallerypick.bean

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class PhotoInfo : Parcelable {
    var originalUrl: String? = null
    var thumbnailUrl: String? = null
    var width = 0
    var height = 0

    /**
     * Fields keep their defaults: null URLs and a size of zero.
     */
    constructor()

    /**
     * Omits width and height.
     */
    override fun toString(): String {
        return "PhotoInfo{" +
                "originalUrl='" + originalUrl + '\'' +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                '}'
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(originalUrl)
        dest.writeString(thumbnailUrl)
        dest.writeInt(width)
        dest.writeInt(height)
    }

    constructor(dataIn: Parcel) {
        originalUrl = dataIn.readString()
        thumbnailUrl = dataIn.readString()
        width = dataIn.readInt()
        height = dataIn.readInt()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoInfo?> = object : Parcelable.Creator<PhotoInfo?> {
            // Delegates to the Parcel constructor, which reads the fields in the order
            // writeToParcel wrote them.
            override fun createFromParcel(source: Parcel): PhotoInfo {
                return PhotoInfo(source)
            }

            override fun newArray(size: Int): Array<PhotoInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
