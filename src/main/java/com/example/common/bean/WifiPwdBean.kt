/*
 * Carries a Wi-Fi SSID and password as a Parcelable so the pair can cross a Parcel. Both fields
 * are written and read back in the same order, SSID first.
 */
package com.example.common.bean

import android.os.Parcel
import android.os.Parcelable

data class WifiPwdBean(val wifiSSID:String,val wifiPwd:String):Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString().toString(),
        parcel.readString().toString()
    )

    /**
     * The order must match the Parcel constructor, which reads the SSID before the password.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(wifiSSID)
        parcel.writeString(wifiPwd)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WifiPwdBean> {
        override fun createFromParcel(parcel: Parcel): WifiPwdBean {
            return WifiPwdBean(parcel)
        }

        override fun newArray(size: Int): Array<WifiPwdBean?> {
            return arrayOfNulls(size)
        }
    }
}
