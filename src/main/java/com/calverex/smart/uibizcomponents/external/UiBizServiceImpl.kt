/*
 * Keeps a map from component names to implementation classes. When a component's template number
 * calls for it, it creates the registered class through its Context constructor and returns it as
 * the requested interface. Either registerUiBizComponent overload fills the map and
 * newUiBizComponent reads it, so registration must come first. The preference
 * "ui_config_debug_force_template" overrides the template number in both isTemplateImpl and
 * newUiBizComponent.
 */
package com.calverex.smart.uibizcomponents.external

import android.content.Context
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.uibizcomponents.ComponentConfigLoader
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean
import com.calverex.smart.uibizcomponents.utils.TemplateUtils
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil

@ThingService("com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService")
class UiBizServiceImpl : AbsUiBizCmpService() {

    companion object {
        const val TAG = "UiBizServiceImpl"
    }

    /**
     * A null value marks a name whose class name failed to load; registering the same name again
     * replaces its entry.
     */
    private val map = linkedMapOf<String, Class<*>?>()

    private val _specialNativeRules by lazy { mutableListOf<SpecialNativeRule>() }

    override fun getAllTemplateCustomConfig(customConfig: Map<String, String>?): Map<String, String>? {
        // A null config gives null, not an empty map.
        return customConfig?.let { ComponentConfigLoader.getAllCmpTemplateConfig(it) }
    }

    override fun <T : FeatureBaseBean?> getFeatureBean(context: Context, componentName: String, featureClz: Class<T>): T? {
        return UIConfigUtil.getFeatureBean(componentName, featureClz)
    }

    override fun getSpecialNativeRules(): List<SpecialNativeRule> {
        return _specialNativeRules
    }

    override fun isTemplateImpl(context: Context, componentName: String): Boolean {
        val templateNo = TemplateUtils.getTemplateNo(context, componentName)
        // The debug flag wins outright; otherwise any known template number except 1 counts, e.g.
        // 2 gives true, while 1 or null gives false.
        return ThingSecurityPreferenceGlobalUtil.getBoolean("ui_config_debug_force_template") || (templateNo != null && templateNo != 1)
    }

    override fun <T> newUiBizComponent(
        context: Context,
        componentName: String,
        interfaceClz: Class<T>
    ): T? {
        val templateNo = TemplateUtils.getTemplateNo(context, componentName)
        val isSpecialNativeRule = isSpecialNativeRule(componentName, templateNo)
        // Creates an instance only for a known template number other than 1 or 6 with no special
        // native rule, e.g. 3 proceeds and 6 returns null; the debug flag skips all of these
        // checks.
        if ((templateNo != null && templateNo != 1 && templateNo != 6 && !isSpecialNativeRule)
            || ThingSecurityPreferenceGlobalUtil.getBoolean("ui_config_debug_force_template")) {
            val clz = map[componentName]
            if (clz == null) {
                LogUtil.w(TAG, "Can't find $componentName corresponding class info. Are you forgot to register the class info of $componentName?")
            }
            clz?.let {
                if (interfaceClz.isAssignableFrom(it)) {
                    // Needs a public constructor taking a single Context; otherwise getConstructor
                    // throws, and nothing here catches it.
                    val e = it.getConstructor(Context::class.java).newInstance(context)
                    if (interfaceClz.isInstance(e)) {
                        LogUtil.i(TAG, "$componentName use multi-template impl.")
                        return e as T
                    }
                } else {
                    LogUtil.e(TAG,"${it.name} must implement ${interfaceClz.name}.")
                }
            }
            return null
        }
        return null
    }

    override fun registerUiBizComponent(componentN: String, componentClz: String) {
        var clz: Class<*>?
        try {
            clz = Class.forName(componentClz)
        } catch (e: Exception) {
            e.printStackTrace()
            clz = null
        }
        map[componentN] = clz
    }

    override fun registerUiBizComponent(componentN: String, componentClz: Class<*>) {
        map[componentN] = componentClz
    }

}
