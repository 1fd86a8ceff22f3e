package com.calverex.smart.panel.i18n

/** One language's pack of panel texts at one version. */
data class I18nPackageInfo(val lang: String, val version: Long)
