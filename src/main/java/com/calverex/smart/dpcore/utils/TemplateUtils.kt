/* Reads a DPC template (DSL JSON) from the app's assets; null when the file can't be read. */
package com.calverex.smart.dpcore.utils

import android.content.Context
import java.io.IOException

object TemplateUtils {
    @JvmStatic
    fun getContent(context: Context, fileName: String): String? {
        return try {
            context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            null
        }
    }
}
