/*
 * Merges backend UIComponent settings into DSL template configs. dealHeaderConfig applies a
 * matching component to the header. dealContentConfig builds content in backend order, and merge
 * then puts local-only entries back near their old neighbours. dealHiddenConfig then drops hidden
 * ones. Each step mutates the local Config objects in place through toComponentConfig.
 */
package com.calverex.smart.dpcore.backendng.utils

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.dpcore.backendng.bean.UIComponent
import com.calverex.smart.dpcore.bean.DSLTemplate
import kotlin.jvm.JvmStatic

object ConfigMerge {

    /**
     * 合并 Content 数据
     *
     * @param ngComponent       NG 后台 content 配置项
     * @param localContent      本地定义的 content 配置项
     * @return 返回处理好的 content 配置项
     *
     */
    @JvmStatic
    fun dealContentConfig(
        ngComponent: List<UIComponent>,
        localContent: List<DSLTemplate.Config>
    ): List<DSLTemplate.Config> {
        // Filling a missing componentKey from name lets the lookup below match on either field;
        // this mutates the caller's configs.
        localContent.forEach {
            if (it.componentKey.isNullOrEmpty()) it.componentKey = it.name
        }
        val content = ArrayList<DSLTemplate.Config>()
        ngComponent.forEach { component ->
            var node = localContent.firstOrNull { it.componentKey == component.componentKey || component.componentKey == it.name }
            if (node != null) {
                // If an earlier component already claimed this local entry, a clone is configured
                // instead, so the entry already in content keeps its settings.
                if (content.contains(node)) {
                    node = node.clone()
                    content.add(toComponentConfig(node, component))
                } else {
                    content.add(toComponentConfig(node, component))
                }
            } else {
                // A component with no local entry gets a new Config whose name and componentKey
                // are both the component's key.
                node = DSLTemplate.Config().apply {
                    name = component.componentKey
                    componentKey = component.componentKey
                }
                content.add(toComponentConfig(node, component))
            }
        }
        return merge(content, localContent)
    }

    /**
     * 合并 header 数据
     *
     * @param ngComponent       NG 后台 header 配置项列表
     * @param dslTemplate       DSL 模板配置项
     * @return 返回处理好的 header 配置项
     */
    @JvmStatic
    fun dealHeaderConfig(
        ngComponent: List<UIComponent>,
        dslTemplate: DSLTemplate
    ): UIComponent? {
        val dslHeader = dslTemplate.header
        return if (dslHeader != null) {
            val name = dslHeader.componentKey
            val card = dslHeader.name
            // Only the first component whose key equals the header's componentKey or name is used;
            // returning it lets the caller drop it from content.
            val dslComponent = ngComponent.firstOrNull { it.componentKey == name || it.componentKey == card }
            if (dslComponent != null) {
                dslTemplate.header = toComponentConfig(dslHeader, dslComponent)
                dslComponent
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * 处理 Hidden = 1 时不展示的功能
     *
     * @param list       待过滤的列表
     * @return 过滤后的列表
     */
    @JvmStatic
    fun dealHiddenConfig(
        list: List<DSLTemplate.Config>
    ): List<DSLTemplate.Config> {
        val ngList = ArrayList<DSLTemplate.Config>()
        list.forEach {
            // Only entries with hidden exactly 0 are kept; any other value removes them.
            if (it.hidden == 0) {
                ngList.add(it)
            }
        }
        return ngList.toList()
    }

    /**
     * Content = NG + Local
     *
     * @param ng             NG 配置列表
     * @param dsl            DSL 配置列表
     * @return 返回合并列表
     */
    private fun merge(
        ng: List<DSLTemplate.Config>,
        dsl: List<DSLTemplate.Config>
    ): List<DSLTemplate.Config> {
        val ngList = ArrayList<DSLTemplate.Config>()
        ngList.addAll(ng)
        val unique = ArrayList<DSLTemplate.Config>()
        dsl.forEach {
            // Matched local entries are already in ng because toComponentConfig returns the same
            // object, so this collects only unmatched ones.
            if(!ng.contains(it)) {
                unique.add(it)
            }
        }
        unique.forEach {
            // Each unmatched entry goes right after the last ngList item that preceded it in dsl,
            // else at the front. For dsl [A,B,C] and ng [A], B lands after A giving [A,B], then C
            // after B giving [A,B,C]; for ng [C,B], A goes first: [A,C,B].
            val index = dsl.indexOf(it)
            when {
                index == 0 -> {
                    ngList.add(0, it)
                }
                else -> {
                    val front = dsl.subList(0, index)
                    var position = -1
                    ngList.forEachIndexed { index, config ->
                        if (front.contains(config)) {
                            position = index
                        }
                    }
                    if (position == -1) {
                        ngList.add(0, it)
                    } else {
                        ngList.add(position + 1, it)
                    }
                }
            }
        }
        return ngList
    }

    private fun toComponentConfig(
        dsl: DSLTemplate.Config,
        ng: UIComponent
    ): DSLTemplate.Config {
        // Mutates and returns the same dsl object: the whole component is stored under
        // componentConfig in the existing or a new config, and its config becomes cloudConfig.
        return dsl.apply {
            hidden = ng.hidden
            val config = dsl.config ?: JSONObject()
            config["componentConfig"] = ng
            this.config = config
            cloudConfig = ng.config
        }
    }

}
