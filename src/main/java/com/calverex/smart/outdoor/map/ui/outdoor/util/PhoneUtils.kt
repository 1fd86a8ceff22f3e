/*
 * Resolves a phone number to a contact display name when contact access is granted, falling back
 * to the number.
 */
package com.calverex.smart.outdoor.map.ui.outdoor.util

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.ContactsContract
import android.text.TextUtils
import com.calverex.smart.api.MicroContext
import androidx.core.content.ContextCompat

object PhoneUtils {

    /**
     * Looks the number up in the contacts phone lookup and returns the first match's DISPLAY_NAME.
     * It returns the number itself when nothing matches, and null for empty input.
     */
    private fun getContactNameFromPhoneBook(phoneNum: String?): String? {
        if (TextUtils.isEmpty(phoneNum)) {
            return null
        }
        val cols = arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME, "number")
        val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNum))
        val cr = MicroContext.getApplication().applicationContext?.contentResolver
        val cursor = cr?.query(uri, cols, null, null, null)!!
        var name = phoneNum
        if (cursor.moveToFirst()) {
            name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME))
        }
        cursor.close()
        return name
    }

    fun isTelephonySupport(): Boolean? {
        PermissionsUtils.isPermissionExist(Manifest.permission.READ_PHONE_STATE)
        return true
    }

    /**
     * Passes READ_CONTACTS to ContextCompat.checkSelfPermission; getPhoneName compares the result with PERMISSION_GRANTED.
     */
    fun isPermissionCheckContract() =
        ContextCompat.checkSelfPermission(MicroContext.getApplication().applicationContext, Manifest.permission.READ_CONTACTS)

    /**
     * The lookup runs twice, once to test for a non-empty name and once to return it. Without
     * permission or a match, the raw number, possibly null, is returned.
     */
    fun getPhoneName(phoneNumber: String?) =
        if (isPermissionCheckContract() == PackageManager.PERMISSION_GRANTED && !getContactNameFromPhoneBook(phoneNumber).isNullOrEmpty())
            getContactNameFromPhoneBook(phoneNumber)
        else
            phoneNumber
}
