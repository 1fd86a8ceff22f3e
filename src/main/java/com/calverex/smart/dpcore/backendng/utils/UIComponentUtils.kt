/*
 * Loads default UI component lists from the bundled ui_component_config.json asset. getComponents
 * rereads the whole asset as text on every call and parses it into UIComponentWrapper. It picks
 * uiComponentList or home by ComponentType and returns a new list, which is empty when reading or
 * parsing fails.
 */
package com.calverex.smart.dpcore.backendng.utils

import android.content.Context
import com.alibaba.fastjson.JSON
import com.calverex.smart.dpcore.backendng.bean.UIComponent
import com.calverex.smart.dpcore.backendng.bean.UIComponentWrapper
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object UIComponentUtils {

    private const val UI_COMPONENT_CONFIG_JSON = "ui_component_config.json"

    /**
     * 获取 assets 目录下指定名称的 json 文件
     *
     * @param jsonFileName String
     * @return String
     */
    private fun getJson(context: Context, jsonFileName: String): String {
        val stringBuilder = StringBuilder()
        try {
            val assets = context.assets
            val bf = BufferedReader(
                InputStreamReader(
                    assets.open(jsonFileName)
                )
            )
            // Lines are appended with no separator, so line breaks are dropped; forEachLine closes
            // the reader when done.
            bf.forEachLine{ stringBuilder.append(it) }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }

    /**
     * 获取默认的组件配置项
     *
     * @return String
     */
    private fun getUIConfigJson(context: Context): String = getJson(context, UI_COMPONENT_CONFIG_JSON)


    /**
     * 获取默认的组件配置项
     *
     * @return UIComponent
     */
    fun getComponents(context: Context, type: ComponentType): ArrayList<UIComponent> {
        val components = ArrayList<UIComponent>()
        try {
            val wrapper = JSON.parseObject(getUIConfigJson(context), UIComponentWrapper::class.java)
            val list = when(type) {
                ComponentType.UI_COMPONENT -> wrapper?.uiComponentList
                ComponentType.UI_HOME -> wrapper?.home
            }
            components.addAll(list ?: arrayListOf())
        } catch (e: Exception) { }
        return components
    }

}
