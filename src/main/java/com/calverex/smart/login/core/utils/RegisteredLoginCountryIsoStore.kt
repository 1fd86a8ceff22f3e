/*
 * Stores one two-letter ISO country code per user id in global secure preferences. The code is
 * found by matching a country name and dial code against the country-select service's list. A
 * blank input, a missing service or no unique match stores nothing.
 */
package com.calverex.smart.login.core.utils

import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.country.select.api.service.CountrySelectService
import com.calverex.smart.country.select.api.service.ICountrySelectService
import com.calverex.smart.home.sdk.ThingHomeSdk
import java.util.Locale

object RegisteredLoginCountryIsoStore {
    private const val KEY_PREFIX = "registered_login_country_iso_"

    /**
     * A null or blank uid gives null, so save stops early.
     */
    private fun key(uid: String?): String? {
        val nonBlank = uid?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return KEY_PREFIX + nonBlank
    }

    /**
     * Trims and drops one leading plus, so " +86" becomes "86" and null becomes empty.
     */
    private fun normalizePhoneCode(phoneCode: String?): String =
        phoneCode?.trim()?.removePrefix("+").orEmpty()

    fun save(uid: String?, countryName: String?, phoneCode: String?) {
        val k = key(uid) ?: return
        val effectiveCountryName = countryName?.trim()?.takeIf { it.isNotEmpty() } ?: return
        val effectivePhoneCode = normalizePhoneCode(phoneCode).takeIf { it.isNotEmpty() } ?: return
        val service: ICountrySelectService =
            MicroContext.findServiceByInterface<CountrySelectService>(CountrySelectService::class.java.name)
                ?: return
        // Entries sharing a dial code are told apart by an exact Chinese name or a
        // case-insensitive English name. Zero or several distinct two-letter results give null.
        val iso = service.getCountryBeans()
            .asSequence()
            .filter { normalizePhoneCode(it.getCode()) == effectivePhoneCode }
            .filter { it.getChinese() == effectiveCountryName || it.getEnglish().equals(effectiveCountryName, ignoreCase = true) }
            .map { bean -> (bean.getAbbr() ?: "").uppercase(Locale.US) }
            .filter { it.length == 2 }
            .distinct()
            .singleOrNull()
        if (iso != null)
            ThingSecurityPreferenceGlobalUtil.set(k, iso)
    }

    fun saveForCurrentUser(countryName: String?, phoneCode: String?) {
        // With no logged-in user the uid is null, and save then does nothing.
        val uid = ThingHomeSdk.getUserInstance().user?.uid
        save(uid, countryName, phoneCode)
    }
}
