/*
 * RoleManager's FamilyManagerService is the family service of the module table (AbsFamilyService)
 * under another name; the role questions below read the current home as the home SDK last loaded
 * it (its HomeBean: the user's role there, -1 a custom role, 0 a member, 1 an admin, 2 the owner).
 */
package com.calverex.smart.commonbiz.family

import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.bean.HomeBean

typealias FamilyManagerService = AbsFamilyService

/** The current home's bean, or null while none is chosen or loaded. */
val AbsFamilyService.currentHomeBean: HomeBean?
    get() = thingHome?.homeBean

/** The user's role in the current home; -999 (as RoleManager.getRole) while it is not loaded. */
val AbsFamilyService.currentFamilyRole: Int
    get() = homeProxy.getHomeRole(currentHomeId)

fun AbsFamilyService.HomeProxy.getHomeRole(homeId: Long): Int =
    getThingHome(homeId)?.homeBean?.role ?: -999

/** An admin or the owner. */
fun AbsFamilyService.HomeProxy.isHomeAdmin(homeId: Long): Boolean = getHomeRole(homeId) >= 1
