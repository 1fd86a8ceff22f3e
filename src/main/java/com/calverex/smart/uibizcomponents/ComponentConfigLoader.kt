package com.calverex.smart.uibizcomponents

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.api.MicroContext
import com.calverex.smart.uibizcomponents.bean.ComponentsConfigBean
import com.calverex.smart.uibizcomponents.utils.TemplateUtils

/**
 * The ui-biz components' UI config, read once from the app's asset [CONFIG_FILE] when the app
 * ships one: `{"components": {name: {templateNo, container, feature}}, "unSpecifiedStyle": [names]}`.
 * Without it every component is native with its own defaults.
 */
object ComponentConfigLoader {

    const val CONFIG_FILE = "ui_biz_components_config.json"

    private val config: JSONObject by lazy {
        TemplateUtils.getContent(MicroContext.getApplication(), CONFIG_FILE)
            ?.let { JSON.parseObject(it) } ?: JSONObject()
    }

    @JvmStatic
    fun getComponentsConfigMap(): Map<String, ComponentsConfigBean> {
        val components = config.getJSONObject("components") ?: return emptyMap()
        return components.keys.associateWith { components.getObject(it, ComponentsConfigBean::class.java) }
    }

    @JvmStatic
    fun getUnSpecifiedStyleComponents(): List<String> =
        config.getJSONArray("unSpecifiedStyle")?.toJavaList(String::class.java) ?: emptyList()

    /** The custom config's entries, each joined with its component's template number when it has one. */
    @JvmStatic
    fun getAllCmpTemplateConfig(customConfig: Map<String, String>): Map<String, String> {
        val result = LinkedHashMap(customConfig)
        getComponentsConfigMap().forEach { (name, bean) ->
            bean.templateNo?.let { result[name] = it.toString() }
        }
        return result
    }
}
