/*
 * Parcelable holder for a guide image URL with optional click and H5 URLs, so the values can
 * travel through intents or bundles.
 */
package com.calverex.smart.panel.common.guide

import android.os.Parcel
import android.os.Parcelable

class PanelGuideImage(val imageUrl: String, val clickUrl: String?, val h5Url: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in a fixed order, and createFromParcel must read them back in that same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
        dest.writeString(clickUrl)
        dest.writeString(h5Url)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PanelGuideImage> {
            override fun createFromParcel(parcel: Parcel): PanelGuideImage {
                // imageUrl is non-null when written, so the first read is asserted non-null;
                // clickUrl and h5Url may come back null.
                return PanelGuideImage(
                    imageUrl = parcel.readString()!!,
                    clickUrl = parcel.readString(),
                    h5Url = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<PanelGuideImage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
