/*
 * Reads the personal center config the cloud gave (stored under "PersonalConfig", as
 * PersonalConfigResultListener keeps it): an array of entries holding components, each a group by
 * its name with items {cellType, title, icon, link, miniappId}. Each component becomes a group of
 * SuperItems, local when a bundled cell (an "archer" row of the module table) has its cell type,
 * and each item's bean is kept in CustomCellDataManager for its cell. No stored config gives no
 * groups; no cell types are hidden by it.
 */
package com.calverex.smart.personal

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.framework.config.ModuleConfig

class CustomConfigParser {
    fun parseNgConfig(): Pair<List<ArcherConfigGroupData>?, List<String>?> {
        // The current home's config replaces the last one's beans; none leaves the defaults.
        CustomCellDataManager.clear()
        val stored = ThingSecurityPreferenceGlobalUtil.getString("PersonalConfig")
        if (stored.isNullOrEmpty()) return Pair(null, null)
        val groups = ArrayList<ArcherConfigGroupData>()
        try {
            JSON.parseArray(stored)?.forEach { entry ->
                (entry as? JSONObject)?.getJSONArray("components")?.forEach { component ->
                    val json = component as? JSONObject ?: return@forEach
                    val items = ArrayList<ArcherConfigGroupData.Items>()
                    json.getJSONArray("items")?.forEach { itemJson ->
                        val item = itemJson as? JSONObject ?: return@forEach
                        val type = item.getString("cellType") ?: return@forEach
                        val superItem = SuperItem(
                            type, ModuleConfig.getInstance().find(ARCHER, type) != null,
                            item.getString("title") ?: "", item.getString("icon"), 0,
                            item.getString("link"), item.getString("miniappId")
                        )
                        superItem.cellType = type
                        CustomCellDataManager.putCustomBean(superItem.toTabBean())
                        items.add(superItem)
                    }
                    groups.add(ArcherConfigGroupData().apply {
                        name = json.getString("name")
                        this.items = items
                    })
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Pair(groups, null)
    }

    companion object {
        /** The module table's kind of the archer cell rows: `archer <cellType> <class>`. */
        const val ARCHER = "archer"
    }
}
