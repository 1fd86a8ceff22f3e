/*
 * Adds a web app entry that shows when a local preference flag is set, or when the stored personal
 * center config declares a webapp item. That config is a JSON array of entries, each holding
 * components. Only items inside a component named "common" are checked for a cellType of "webapp".
 * Binding supplies an empty TabCellBean, and a click only follows a configured custom link.
 */
package com.calverex.smart.personal.center.plug.cell

import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.center.plug.cell.base.PersonalTabCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder

@ArcherCell(
    name = "personal_center_webapp",
    type = CellType.DEFAULT
)
class WebAppCell : PersonalTabCell("personal_center_webapp"), View.OnClickListener {

    /**
     * Returns true on the first match and stops scanning; elements that are not JSON objects are
     * skipped. For example, [{"components":[{"name":"common","items":[{"cellType":"webapp"}]}]}]
     * gives true. The same item under a component named "other" gives false.
     */
    private fun hasWebappCellType(cloudJsonString: String): Boolean {
        val configJson: JSONArray = JSON.parseArray(cloudJsonString) ?: return false
        if (configJson.isEmpty()) return false;
        configJson.forEach {
            val first = it as? JSONObject
            first?.getJSONArray("components")?.forEach {
                val commonComponent = it as? JSONObject
                if (commonComponent != null) {
                    if (commonComponent.getString("name") == "common") {
                        commonComponent.getJSONArray("items")?.forEach {
                            val itemJson = it as? JSONObject
                            if (itemJson != null) {
                                if (itemJson.getString("cellType") == "webapp") return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    override fun onClick(v: View) {
        // With no custom link configured, a click has no effect.
        customLink?.let {
            UrlRouter.execute(v.context, it)
        }
    }

    override suspend fun show(): Boolean {
        val string =
            ThingSecurityPreferenceGlobalUtil.getString("PersonalConfig")
        // The flag is checked first, so the JSON is parsed only when the flag is false.
        return PreferencesUtil.getBoolean("is_show_webapp") || hasWebappCellType(string)
    }

    override fun onBindViewHolder(viewHolder: TabCellViewHolder) {
        viewHolder.update(TabCellBean())
        viewHolder.itemView.setOnClickListener(this)
    }
}
