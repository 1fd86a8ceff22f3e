package com.calverex.smart.panel.i18n

import com.calverex.smart.api.MicroContext
import java.io.File

/** Where a language's pack of panel texts is kept: one file a version in the language's folder. */
object I18nPathProvider {
    fun getDirectory(lang: String): String = File(MicroContext.getApplication().filesDir, "panel_i18n/$lang").path

    fun getFilePath(lang: String, version: Long): String = File(getDirectory(lang), "$version.json").path
}
