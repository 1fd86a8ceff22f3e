/*
 * Holds one process-wide flag for whether the country code is shown. It starts false, and Java
 * callers reach it through static methods.
 */
package com.calverex.smart.country.select

object CountrySelectManager {
    private var iCountryCodeShow: Boolean = false

    @JvmStatic
    @JvmName("getCountryCodeShow")
    fun getCountryCodeShow(): Boolean {
        return iCountryCodeShow
    }

    @JvmStatic
    @JvmName("setCountryCodeShow")
    fun setCountryCodeShow(show: Boolean) {
        iCountryCodeShow = show
    }
}
