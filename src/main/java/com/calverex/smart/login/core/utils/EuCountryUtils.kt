/*
 * Tells whether a dial code, written without a plus sign, is in a fixed private set of European
 * Union member dial codes.
 */
package com.calverex.smart.login.core.utils

import kotlin.jvm.JvmStatic

object EuCountryUtils {
    private val EU_DIAL_CODES = setOf(
        "49",  // Germany
        "33",  // France
        "39",  // Italy
        "34",  // Spain
        "31",  // Netherlands
        "32",  // Belgium
        "43",  // Austria
        "48",  // Poland
        "46",  // Sweden
        "45",  // Denmark
        "358",  // Finland
        "353",  // Ireland
        "351",  // Portugal
        "30",  // Greece
        "420",  // Czech Republic
        "40",  // Romania
        "36",  // Hungary
        "359",  // Bulgaria
        "421",  // Slovakia
        "385",  // Croatia
        "370",  // Lithuania
        "386",  // Slovenia
        "371",  // Latvia
        "372",  // Estonia
        "357",  // Cyprus
        "352",  // Luxembourg
        "356" // Malta
    )

    @JvmStatic
    fun isEuCountry(countryCode: String?): Boolean {
        if (countryCode.isNullOrBlank()) return false
        // Only surrounding whitespace is removed, so " 49 " returns true while "+49" or "0049"
        // returns false; null or blank input returns false before any lookup.
        return EU_DIAL_CODES.contains(countryCode.trim())
    }
}
