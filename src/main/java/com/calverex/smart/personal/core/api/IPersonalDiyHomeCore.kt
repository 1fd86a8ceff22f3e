/*
 * The DIY home state shared by PersonalCore, as PersonalServiceImpl asks for it.
 */
package com.calverex.smart.personal.core.api

import org.json.JSONObject

interface IPersonalDiyHomeCore {
    fun isHomeUser(): Boolean

    fun isHomeDeviceManageGray(): Boolean

    fun getHomeDeviceLimit(): Map<String, String>

    fun getWholeHomeCardLimit(): Int

    fun getWholeHomeSupportCardStyle(): JSONObject
}
