package com.calverex.smart.uibizcomponents.utils

import android.content.Context
import com.calverex.smart.uibizcomponents.ComponentConfigLoader
import java.io.IOException

object TemplateUtils {

    /** The component's configured template number, or null (native) when it has none. */
    @JvmStatic
    fun getTemplateNo(context: Context, componentName: String): Int? =
        ComponentConfigLoader.getComponentsConfigMap()[componentName]?.templateNo

    /** An asset's text, or null when the app has no such asset. */
    @JvmStatic
    fun getContent(context: Context, fileName: String): String? = try {
        context.assets.open(fileName).bufferedReader().use { it.readText() }
    } catch (e: IOException) {
        null
    }
}
