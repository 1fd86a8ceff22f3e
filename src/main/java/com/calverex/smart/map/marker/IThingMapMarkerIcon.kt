/*
 * A map marker's icon that travels to the map page in its Intent: a bitmap or a resource id.
 */
package com.calverex.smart.map.marker

import android.os.Parcelable

interface IThingMapMarkerIcon : Parcelable
