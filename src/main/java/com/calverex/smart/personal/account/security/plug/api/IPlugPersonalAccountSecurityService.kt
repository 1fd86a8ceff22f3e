/*
 * Account and security as the other modules see it: the user's region, and its page.
 */
package com.calverex.smart.personal.account.security.plug.api

import android.content.Context
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.personal_menu_config_api.bean.RegionBean

abstract class IPlugPersonalAccountSecurityService : MicroService() {
    abstract fun getRegion(): RegionBean

    abstract fun gotoAccountSecurity(context: Context)
}
