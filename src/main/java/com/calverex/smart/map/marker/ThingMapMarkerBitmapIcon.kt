/*
 * Wraps an optional Bitmap as a map marker icon that can travel in a Parcel, written and read back
 * as a single nested Parcelable.
 */
package com.calverex.smart.map.marker

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

class ThingMapMarkerBitmapIcon(val bitmap: Bitmap?) : IThingMapMarkerIcon {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<Bitmap>(Bitmap::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(bitmap, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that the Parcelable machinery finds it as a static field; it rebuilds icons
     * through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<ThingMapMarkerBitmapIcon> {
        override fun createFromParcel(source: Parcel): ThingMapMarkerBitmapIcon {
            return ThingMapMarkerBitmapIcon(source)
        }

        override fun newArray(size: Int): Array<ThingMapMarkerBitmapIcon?> {
            return arrayOfNulls(size)
        }
    }

}
