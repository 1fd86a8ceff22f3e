/*
 * The DIY home state shared by PersonalCore (see IPersonalDiyHomeCore): each value is the app's
 * pack config under its name (the limits and card styles as JSON), off or empty without one.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.personal.core.api.IPersonalDiyHomeCore
import com.calverex.smart.thingpackconfig.PackConfig
import org.json.JSONObject

internal class PersonalDiyHomeCoreImpl : IPersonalDiyHomeCore {

    override fun isHomeUser() = PackConfig.getBoolean("is_diy_home_user", false)

    override fun isHomeDeviceManageGray() = PackConfig.getBoolean("is_home_device_manage_gray", false)

    override fun getHomeDeviceLimit(): Map<String, String> {
        val limits = json("home_device_limit")
        return limits.keys().asSequence().associateWith { limits.optString(it) }
    }

    override fun getWholeHomeCardLimit() = PackConfig.getString("whole_home_card_limit", "0").toIntOrNull() ?: 0

    override fun getWholeHomeSupportCardStyle() = json("whole_home_support_card_style")

    private fun json(key: String) = runCatching { JSONObject(PackConfig.getString(key, "{}")) }.getOrDefault(JSONObject())
}
