/*
 * Exposes country selection as a singleton. Every ICountrySelectService call, from country names
 * and codes to opening the country list page, is forwarded unchanged to one CountrySelectService.
 * The object keeps no state of its own, so all results and side effects come from that single
 * service instance, which every caller in the process shares.
 */
package com.calverex.smart.country.select.api.manager

import android.content.Context
import com.calverex.smart.android.base.bean.CountryBean
import com.calverex.smart.country.select.api.bean.CountryData
import com.calverex.smart.country.select.api.bean.CountrySelectParams
import com.calverex.smart.country.select.api.callback.IGotoCountryListCallback
import com.calverex.smart.country.select.api.service.CountrySelectService
import com.calverex.smart.country.select.api.service.ICountrySelectService
import java.util.ArrayList

object ThingCountrySelectManager : ICountrySelectService {

    /**
     * Built on first use. Kotlin's default lazy is synchronized, so concurrent first calls still
     * create only one instance.
     */
    private val service: CountrySelectService by lazy { CountrySelectService() }

    override fun getCountryTitle(key: String?): String = service.getCountryTitle(key)

    override fun getCountryNum(key: String?): String = service.getCountryNum(key)

    override fun getCountryName(countryCode: String?): String = service.getCountryName(countryCode)

    override fun getConfigCountry(context: Context?): String = service.getConfigCountry(context)

    override fun getCountryBeans(): ArrayList<CountryBean> = service.getCountryBeans()

    override fun getCountryConfig(context: Context?): String = service.getCountryConfig(context)

    override fun getCountryData(context: Context?): CountryData = service.getCountryData(context)

    override fun getCountryDefault(context: Context?): String = service.getCountryDefault(context)

    override fun getCountryKey(context: Context?): String = service.getCountryKey(context)

    override fun getRegisterCountryData(context: Context?): CountryData = service.getRegisterCountryData(context)

    /**
     * The four gotoCountryListPage overloads differ only in what they pass on: a params object, a
     * country code, a filter flag plus a code, or a code plus a register flag. Kotlin picks the
     * overload by argument types, so a bare null second argument matches both the params and the
     * code overloads and must be typed to compile.
     */
    override fun gotoCountryListPage(
        context: Context?,
        params: CountrySelectParams?,
        callback: IGotoCountryListCallback?,
    ) = service.gotoCountryListPage(context, params, callback)

    override fun isChina(context: Context?): Boolean = service.isChina(context)

    override fun registerSignupDefaultCountryData(callback: IGotoCountryListCallback?) =
        service.registerSignupDefaultCountryData(callback)

    override fun setCountryCodeShow(show: Boolean) = service.setCountryCodeShow(show)

    override fun gotoCountryListPage(
        context: Context?,
        countryCode: String?,
        callback: IGotoCountryListCallback?,
    ) {
        service.gotoCountryListPage(context, countryCode, callback)
    }

    /**
     * The Boolean comes before the code here and after it in the next overload, so argument order
     * alone decides which one is called.
     */
    override fun gotoCountryListPage(
        context: Context?,
        needFilter: Boolean,
        countryCode: String?,
        callback: IGotoCountryListCallback?,
    ) {
        service.gotoCountryListPage(context, needFilter, countryCode, callback)
    }

    override fun gotoCountryListPage(
        context: Context?,
        countryCode: String?,
        isRegister: Boolean,
        callback: IGotoCountryListCallback?,
    ) {
        service.gotoCountryListPage(context, countryCode, isRegister, callback)
    }
}
