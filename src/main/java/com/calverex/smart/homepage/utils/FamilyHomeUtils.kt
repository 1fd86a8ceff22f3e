/*
 * Whether the current family's information is complete: it has a name and a place (its geoName),
 * as the home SDK last loaded it.
 */
package com.calverex.smart.homepage.utils

import android.content.Context
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk

object FamilyHomeUtils {
    @JvmStatic
    fun isFamilyInfoCompleted(context: Context): Boolean {
        val homeId = serviceOf<AbsFamilyService>()?.currentHomeId ?: return false
        val home = ThingHomeSdk.getDataInstance().getHomeBean(homeId) ?: return false
        return !home.name.isNullOrEmpty() && !home.geoName.isNullOrEmpty()
    }
}
