package com.calverex.smart.panel.i18n

/** Which packs a download has marked updated since start. */
object I18nUpdateStatus {
    private val updated = HashSet<I18nPackageInfo>()

    fun isUpdated(info: I18nPackageInfo): Boolean = synchronized(updated) { updated.contains(info) }

    fun setUpdated(info: I18nPackageInfo, isUpdated: Boolean) {
        synchronized(updated) { if (isUpdated) updated.add(info) else updated.remove(info) }
    }
}
