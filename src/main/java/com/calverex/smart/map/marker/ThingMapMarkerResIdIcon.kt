/*
 * Carries a marker icon as a resource id through a Parcel, stored as one int that is written and
 * read in the same order.
 */
package com.calverex.smart.map.marker

import android.os.Parcel
import android.os.Parcelable

class ThingMapMarkerResIdIcon(val resId: Int) : IThingMapMarkerIcon {
    constructor(parcel: Parcel) : this(
        parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion's name makes it the static CREATOR field that the Parcelable convention
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<ThingMapMarkerResIdIcon> {
        override fun createFromParcel(source: Parcel): ThingMapMarkerResIdIcon {
            return ThingMapMarkerResIdIcon(source)
        }

        override fun newArray(size: Int): Array<ThingMapMarkerResIdIcon?> {
            return arrayOfNulls(size)
        }
    }

}
