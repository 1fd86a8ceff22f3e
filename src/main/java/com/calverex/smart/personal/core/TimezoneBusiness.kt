/*
 * The account's time zone calls: the zones to choose from, and setting the account's.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.PersonalBusiness.Companion.params
import com.calverex.smart.personal.core.bean.TimezoneBean

class TimezoneBusiness : Business() {

    fun requestTimeZone(listener: Business.ResultListener<ArrayList<TimezoneBean>>?) {
        asyncArrayList(params("thing.m.timezone.list"), TimezoneBean::class.java, listener)
    }

    fun updateTimeZone(timezoneId: String?, listener: Business.ResultListener<Boolean>?) {
        asyncRequestBoolean(params("thing.m.user.timezone.update", "timezoneId" to timezoneId), listener)
    }
}
