/*
 * Builds the final DSL JSON by merging UI components into a template through
 * ComponentUtils.mergeDSL. The template comes either from an asset file, with the components
 * looked up by type, or directly from a string paired with a given component list. Each merged
 * result is logged before it is returned.
 */
package com.calverex.smart.dpcore.backendng

import android.content.Context
import com.calverex.smart.dpcore.backendng.bean.UIComponent
import com.calverex.smart.dpcore.backendng.utils.ComponentType
import com.calverex.smart.dpcore.backendng.utils.ComponentUtils
import com.calverex.smart.dpcore.backendng.utils.UIComponentUtils
import com.calverex.smart.dpcore.utils.TemplateUtils
import com.calverex.utilscore.logger.ThingLogUtil

object ComponentManager {

    @JvmStatic
    fun getMergedNGAndDSLJson(
        context: Context,
        assetFile: String,
        type: ComponentType
    ): String {
        // A missing asset gives an empty string, so the merge still runs.
        var dsl: String = TemplateUtils.getContent(context, assetFile) ?: ""
        val list = UIComponentUtils.getComponents(context, type)
        dsl = ComponentUtils.mergeDSL(list, dsl)
        ThingLogUtil.i("ComponentManager", dsl)
        return dsl
    }

    @JvmStatic
    fun getMergedNGAndDSLJson(
        jsonTemplate: String,
        ngComponents: ArrayList<UIComponent>
    ): String {
        val dslMerge = ComponentUtils.mergeDSL(ngComponents, jsonTemplate)
        ThingLogUtil.i("ComponentManager", dslMerge)
        return dslMerge
    }
}
