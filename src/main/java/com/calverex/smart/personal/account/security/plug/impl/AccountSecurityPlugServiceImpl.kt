/*
 * Implements the account-security plug service by building the user's region and routing to the
 * account and safety page. getRegion reads the logged-in user's phone code and matches it against
 * a country list. That list comes from the country-select service if it has one, otherwise from
 * CountryUtils. The names of matching countries are joined in Chinese or English, depending on the
 * app's language.
 */
package com.calverex.smart.personal.account.security.plug.impl

import android.content.Context
import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.country.select.api.service.CountrySelectService
import com.calverex.smart.country.select.api.service.ICountrySelectService
import com.calverex.smart.personal.account.security.plug.api.IPlugPersonalAccountSecurityService
import com.calverex.smart.personal.account.security.plug.proxy.UserProxy
import com.calverex.smart.personal_menu_config_api.bean.RegionBean
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.stencil.utils.CountryUtils

@ThingService("com.calverex.smart.personal.account.security.plug.api.IPlugPersonalAccountSecurityService")
class AccountSecurityPlugServiceImpl: IPlugPersonalAccountSecurityService() {
    override fun getRegion(): RegionBean {
        val cities = StringBuilder()
        val user = UserProxy.getUserInstance()
        val phoneCode = user?.user?.phoneCode
        val service: ICountrySelectService? = MicroContext.getServiceManager()
            .findServiceByInterface<CountrySelectService>(CountrySelectService::class.java.name) as CountrySelectService?
        // Fall back to the bundled country list when the service has none
        var countryBeans = service?.countryBeans
        if (countryBeans == null) {
            countryBeans = CountryUtils.getCountriesData(MicroContext.getApplication())
        }

        // Every bean whose code equals the phone code adds a name, so two countries sharing one
        // code yield "A/B". A null phone code matches only beans whose code is also null.
        countryBeans?.forEach { bean ->
            if (phoneCode == bean.code) {
                // The separator goes before every name except the first.
                if (cities.isNotEmpty())
                    cities.append("/")
                if (ThingCommonUtil.isZh(ThingSdk.getApplication()))
                    cities.append(bean.chinese)
                else
                    cities.append(bean.english)
            }
        }
        // A missing user or phone code gives an empty code string rather than null.
        return RegionBean(phoneCode ?: "", cities.toString())
    }

    override fun gotoAccountSecurity(context: Context) {
        // Hands the "account_and_safety" route for the given context to UrlRouter.
        UrlRouter.execute(UrlRouter.makeBuilder(context,"account_and_safety"))
    }
}
